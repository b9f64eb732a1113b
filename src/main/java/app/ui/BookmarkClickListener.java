/*
 * Saves the page shown in CreateMhtmlFileActivity as a bookmark. On click it stamps the current
 * time and date and builds a BookMark from the page title and URL. It hands that with the
 * activity's database to InsertBookMarkLiveData, whose result is observed to show a confirmation
 * toast.
 */
package app.ui;

import android.view.View;

import com.zendazo.mhtmlviewer.activities.CreateMhtmlFileActivity;
import com.zendazo.mhtmlviewer.database.MhtmlDatabase;

import com.zendazo.mhtmlviewer.database.entities.BookMark;
import app.repository.JobHolder;
import app.repository.InsertBookMarkLiveData;
import app.common.ui.toast.ToastUtil;
import androidx.lifecycle.Observer;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Click listener that bookmarks the current page.
 * */
public final class BookmarkClickListener implements View.OnClickListener {

    public final CreateMhtmlFileActivity activity;

    public BookmarkClickListener(final CreateMhtmlFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Both title and URL must be non-empty; otherwise the click does nothing.
        if (activity.pageTitle.length() > 0 && activity.pageUrl.length() > 0)
        {
            // Both formatters use the default locale; this one gives a 12-hour time with an AM/PM
            // marker.
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
            final String timeStr = formatter.format(new Date());

            formatter = new SimpleDateFormat("EEEE, MMM dd,yyyy");
            final String dateStr = formatter.format(new Date());

            BookMark bookMark = new BookMark(activity.pageTitle, activity.pageUrl, timeStr, dateStr);

            final MhtmlDatabase mhtmlDatabase = activity.viewModel.mhtmlDatabase;
            // A new Job replaces the shared JobHolder job before the insert LiveData is created.
            JobHolder.job = kotlinx.coroutines.JobKt.Job(null);

            // The observer is tied to the activity's lifecycle, and the emitted id is never read.
            new InsertBookMarkLiveData(mhtmlDatabase, bookMark).observe(activity, new Observer<Long>()
            {
                @Override
                public final void onChanged(Long id) {
                    ToastUtil.show(activity, "Page is successfully is bookmarked");
                }
            });

        }
    }

}
