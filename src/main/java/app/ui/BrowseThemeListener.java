package app.ui;

import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.webkit.WebViewFeature;

import com.zendazo.mhtmlviewer.R;
import com.zendazo.mhtmlviewer.activities.MHTMLFileBrowseActivity;

import app.prefs.ThemePreferences;
import app.common.ui.toast.ToastUtil;

/**
 * This class will act as ON-CHECKED-CHANGE listener for Dark/Light theme choosing layouts.
 * By registering this class we will get the call back when user chooses desired theme option.
 * */
public final class BrowseThemeListener implements RadioGroup.OnCheckedChangeListener {

    public final AlertDialog dialog;
    public final MHTMLFileBrowseActivity activity;

    public BrowseThemeListener(final MHTMLFileBrowseActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // An unmatched id falls through with no effect, and the dialog stays open.
        switch (checkedId)
        {
            case R.id.radioDefaultTheme:
            {
                // Passes true for the default theme and false for dark, the same value stored
                // through setDefaultTheme.
                activity.setDarkMode(true);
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
                    // Leaves early so the stored preference is untouched when the device lacks
                    // FORCE_DARK.
                    return;
                }
                activity.setDarkMode(false);
                dialog.dismiss();
                // save theme preference
                ThemePreferences.getInstance(activity).setDefaultTheme(false);
                break;
            }
        }
    }

}
