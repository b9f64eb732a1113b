/*
 * Counts down for the given time and, at the end, closes the progress dialog of
 * CreateMhtmlFileActivity and shows a saved toast; ticks do nothing.
 */
package app.ui;

import android.os.CountDownTimer;

import androidx.appcompat.app.AlertDialog;

import com.zendazo.mhtmlviewer.activities.CreateMhtmlFileActivity;
import app.common.ui.toast.ToastUtil;

/**
 * Timer that dismisses the progress dialog when it finishes
 * and tells the user that the page has been saved.
 * */
public final class SaveProgressTimer extends CountDownTimer {

    public final CreateMhtmlFileActivity activity;
    public final AlertDialog dialog;

    public SaveProgressTimer(final CreateMhtmlFileActivity activity, final AlertDialog dialog, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.dialog = dialog;
    }

    // ##################-- PUBLIC METHODS --####################################

    @Override
    public final void onFinish() {
        // The dialog is dismissed only while its activity is alive and the dialog is still
        // showing, so the window of a closed screen is not touched.
        if (activity.isDestroyed() == false && activity.isFinishing() == false && dialog.isShowing() == true)
        {
            dialog.dismiss();
        }
        // The toast is shown even when the dismiss was skipped.
        ToastUtil.show(activity, "Page is saved successfully for offline use");
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
