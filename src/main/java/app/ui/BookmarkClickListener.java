package app.ui;

import android.view.View;

import com.zendazo.mhtmlviewer.activities.CreateMhtmlFileActivity;
import com.zendazo.mhtmlviewer.database.MhtmlDatabase;

import app.model.BookMarkModel;
import app.repository.DatabaseJob;
import app.repository.InsertBookMarkLiveData;
import f.o.r;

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
        // The click does nothing, silently, unless both the title and the URL are non-empty.
        if (activity.pageTitle.length() > 0 && activity.pageUrl.length() > 0)
        {
            // This is 12-hour time with an AM/PM marker, using the default locale.
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
            final String timeStr = formatter.format(new Date());

            // Gives the full weekday name, short month, day and year, with no space after the
            // comma.
            formatter = new SimpleDateFormat("EEEE, MMM dd,yyyy");
            final String dateStr = formatter.format(new Date());

            BookMarkModel bookMark = new BookMarkModel(activity.pageTitle, activity.pageUrl, timeStr, dateStr);

            final MhtmlDatabase mhtmlDatabase = activity.viewModel.mhtmlDatabase;
            DatabaseJob.job = h.d.a.a.a.i_2.b(null, 1, null);

            // The success message appears only when the observer receives the inserted id.
            new InsertBookMarkLiveData(mhtmlDatabase, bookMark).d(activity, new r<Long>()
            {
                @Override
                public final void a(Long id) {
                    h.b.b.b.a.v(activity, "Page is successfully is bookmarked");
                }
            });

        }
    }

}
