/*
 * Handles the Go action of the search box in CreateMhtmlFileActivity, passing its non-empty text
 * to loadUrlOrSearch and then hiding the keyboard.
 */
package app.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zendazo.mhtmlviewer.activities.CreateMhtmlFileActivity;

/**
 * This class is using for enter key action listener.
 * */
public final class EnterKeyListener implements TextView.OnEditorActionListener {

    public final CreateMhtmlFileActivity activity;

    public EnterKeyListener(final CreateMhtmlFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            // check URL string from search box
            String urlOrQuery = CreateMhtmlFileActivity.editTextSearch(activity).getText().toString();
            // Blank input loads nothing, but the keyboard is still hidden below.
            if (TextUtils.isEmpty(urlOrQuery) == false)
            {
                CreateMhtmlFileActivity.loadUrlOrSearch(activity, urlOrQuery);
            }
            activity.hideKeyboard();
        }
        // Returning false leaves the action unconsumed, so default editor handling still runs.
        return false;
    }

}
