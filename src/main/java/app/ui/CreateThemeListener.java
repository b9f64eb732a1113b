package app.ui;

import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.webkit.WebViewFeature;

import com.zendazo.mhtmlviewer.R;
import com.zendazo.mhtmlviewer.activities.CreateMhtmlFileActivity;

import app.prefs.ThemePreferences;
import app.common.ui.toast.ToastUtil;

/**
 * This class will act as ON-CHECKED-CHANGE listener for Dark/Light theme choosing layouts.
 * By registering this class we will get the call back when user chooses desired theme option.
 * */
public final class CreateThemeListener implements RadioGroup.OnCheckedChangeListener {

    public final CreateMhtmlFileActivity activity;
    public final AlertDialog dialog;

    public CreateThemeListener(final CreateMhtmlFileActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // Any other checked id does nothing and leaves the dialog open.
        switch (checkedId)
        {
            case R.id.radioDefaultTheme:
            {
                // The flag is true for the default theme and false for dark. This matches the
                // value saved with setDefaultTheme.
                activity.setWebViewDarkMode(true);
                dialog.dismiss();
                // save theme preference
                ThemePreferences.getInstance(activity).setDefaultTheme(true);
                break;
            }
            case R.id.radioDarkTheme:
            {
                // check webView dark mode feature is supported by this device or not.
                // if not supported then informs user.
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK) == false)
                {
                    ToastUtil.show(activity, "Sorry, your device does not support this feature");
                    dialog.dismiss();
                    // Returns before anything is saved, so an unsupported device keeps its
                    // previous theme preference.
                    return;
                }
                // Only reached when the FORCE_DARK check passed.
                activity.setWebViewDarkMode(false);
                dialog.dismiss();
                // save theme preference
                ThemePreferences.getInstance(activity).setDefaultTheme(false);
                break;
            }
        }
    }

}
