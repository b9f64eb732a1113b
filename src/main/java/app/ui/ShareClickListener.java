/*
 * Shares the page shown in CreateMhtmlFileActivity as an MHT file. The WebView writes a web
 * archive into the cache directory and a progress dialog is shown for two seconds. After that the
 * file is offered to other apps in a share chooser through a FileProvider URI.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.zendazo.mhtmlviewer.R;
import com.zendazo.mhtmlviewer.activities.CreateMhtmlFileActivity;

import app.common.ui.toast.ToastUtil;

import java.io.File;

/**
 * Click listener that saves the current page as an MHT file and shares it.
 * */
public final class ShareClickListener implements View.OnClickListener {

    public final CreateMhtmlFileActivity activity;

    public ShareClickListener(final CreateMhtmlFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Sharing starts only when activity.isLoading is true; otherwise the user is asked to
        // wait.
        if (activity.isLoading)
        {
            // create the mhtml page.
            final File mhtFile = new File(activity.getCacheDir(), activity.pageTitle + ".mht");
            // The archive is named after the page title, so a page with the same title overwrites
            // the earlier file. The share below waits a fixed two seconds after this call rather
            // than for a completion signal.
            CreateMhtmlFileActivity.getWebView(activity).saveWebArchive(mhtFile.getAbsolutePath());

            final AlertDialog dialog = new AlertDialog.Builder(activity).create();

            final View progressView = LayoutInflater.from(activity).inflate(R.layout.layout_progress_dialog, null);

            TextView tvDialogTitle = progressView.findViewById(R.id.tvDialogTitle);
            tvDialogTitle.setText(activity.getString(R.string.str_preparing_mht));
            dialog.setView(progressView);

            dialog.show();

            // wait for 2 seconds, ticking every second
            new CountDownTimer(2000L, 1000L) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // A screen closed or rotated during the wait has lost its dialog, and no
                    // share starts from it.
                    if (activity.isDestroyed()) {
                        return;
                    }
                    dialog.dismiss();

                    // The authority must match a FileProvider declared for this package whose
                    // paths include the cache directory, or getUriForFile throws
                    // IllegalArgumentException.
                    Uri fileProviderUri =
                            FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider",
                                    mhtFile);

                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        // A wildcard type lets apps accepting any kind of stream appear in the
                        // chooser.
                        shareIntent.setType("*/*");
                        // This grants the receiving app read access to the content URI.
                        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, fileProviderUri);
                        activity.startActivity(Intent.createChooser(shareIntent, "Share MHT Using..."));
                    } catch (ActivityNotFoundException e) {
                        // This toast is shown when no activity can handle the chooser intent.
                        ToastUtil.show(activity, "No app is able to perform this action");
                    }
                }
            }.start();
        } else {
            ToastUtil.show(activity, "Please wait while the page load completely");
        }
    }

}
