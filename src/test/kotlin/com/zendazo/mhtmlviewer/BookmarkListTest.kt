/*
 * Robolectric tests of the bookmark list reached from the start screen. Bookmarks are seeded
 * straight into the database and checked there after each UI action.
 */
package com.zendazo.mhtmlviewer

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zendazo.mhtmlviewer.activities.BookMarkListActivity
import com.zendazo.mhtmlviewer.activities.CreateMhtmlFileActivity
import com.zendazo.mhtmlviewer.database.entities.BookMark
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class BookmarkListTest : ScreenTest() {

    private fun openList(): BookMarkListActivity {
        val main = startMain()
        // Cleared so the click opens the list at once instead of waiting on an ad.
        main.interstitialAd = null
        click(main, R.id.btnBookmarks)
        return follow(main)
    }

    private fun storedUrls() = onDatabase { db -> db.bookMarkDao().getAllBookMarks().map { it.url } }

    @Test
    fun listOpensAndDeletesBookmarksThenShowsTheEmptyState() {
        onDatabase { db ->
            listOf("a", "b").forEach { db.bookMarkDao().insertBookMark(BookMark("Page $it", "https://$it.example", "01:00 PM", "Monday, Jan 05,2026")) }
        }
        val list = openList()
        val recycler = list.findViewById<RecyclerView>(R.id.recyclerViewBookmark)
        // The list is filled asynchronously from the database, so the test polls for both rows.
        waitUntil { recycler.adapter?.itemCount == 2 }

        click(rows(recycler)[0])
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(CreateMhtmlFileActivity::class.java.name to "https://a.example", opened.component!!.className to opened.getStringExtra("url"))

        click(rows(recycler)[0].findViewById(R.id.btnDeleteBookmark))
        // The row disappears at once, while the database delete finishes later and is polled for.
        assertEquals(1, rows(recycler).size)
        waitUntil { storedUrls() == listOf("https://b.example") }

        click(rows(recycler)[0].findViewById(R.id.btnDeleteBookmark))
        // Deleting the last row switches to the empty-state layout and hides the list straight
        // away.
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.layoutBookmark).visibility)
        assertEquals(View.GONE, recycler.visibility)
        waitUntil { storedUrls().isEmpty() }
    }

    @Test
    fun noBookmarksShowsTheEmptyState() {
        val list = openList()
        waitUntil { list.findViewById<View>(R.id.layoutBookmark).visibility == View.VISIBLE }
    }
}
