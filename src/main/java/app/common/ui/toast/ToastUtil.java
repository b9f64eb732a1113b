/*
 * Static helper with a private constructor, so it is never instantiated; every message uses the
 * short duration.
 */
package app.common.ui.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages to the user.
 * */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(final Context context, final String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

}
