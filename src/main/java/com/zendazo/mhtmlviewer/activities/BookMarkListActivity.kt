/*
 * Shows the saved bookmarks in a vertical list and lets the user open or delete them. onCreate
 * builds the view model from the shared database and then observes a BookMarkLiveData over it.
 * Each emission replaces bookMarks and shows either the list, with a new BookMarkAdapter, or the
 * empty placeholder layout. The adapter calls back into openBookMark and deleteBookMark through
 * OnBookMarkClickListener. Deletion edits the same bookMarks list the adapter was given, so the
 * two stay in step.
 */
package com.zendazo.mhtmlviewer.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdBanner
import com.zendazo.mhtmlviewer.R
import com.zendazo.mhtmlviewer.database.MhtmlDatabase
import com.zendazo.mhtmlviewer.database.entities.BookMark
import app.adapter.BookMarkAdapter
import app.factory.MhtmlViewModelFactory
import app.repository.BookMarkLiveData
import app.repository.JobHolder
import app.viewmodel.MhtmlViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BookMarkListActivity : AppCompatActivity(), BookMarkAdapter.OnBookMarkClickListener {
    /**
     * Holds the list the current adapter displays. It is replaced on every LiveData emission and
     * shrunk in place by deleteBookMark.
     */
    var bookMarks: ArrayList<BookMark> = ArrayList()
    var adapter : BookMarkAdapter?  = null
    lateinit var recyclerViewBookmark: RecyclerView
    lateinit var layoutBookmark : LinearLayout
    lateinit var viewModel: MhtmlViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_mark_list)

        recyclerViewBookmark = findViewById(R.id.recyclerViewBookmark)
        layoutBookmark = findViewById(R.id.layoutBookmark)
        val layoutAd = findViewById<LinearLayout>(R.id.layoutAdContainer)

        recyclerViewBookmark.setHasFixedSize(true)
        recyclerViewBookmark.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        /*  instance of database and livedata*/
        val instance = MhtmlDatabase.getInstance(this)
        val viewModelFactory = MhtmlViewModelFactory(instance)
        viewModel = ViewModelProvider(viewModelStore, viewModelFactory)[MhtmlViewModel::class.java]
        // A fresh Job is stored in the shared JobHolder before the LiveData is created.
        // deleteBookMark later overwrites it with its own Job.
        JobHolder.job = Job()

        BookMarkLiveData(viewModel.mhtmlDatabase).observe(this, {
            bookMarks = it as ArrayList<BookMark>

            // Each non-empty emission builds a new adapter rather than updating the old one, so
            // adapter always refers to the one bound to the current bookMarks.
            if (bookMarks.isNotEmpty()) {
                layoutBookmark.visibility = View.GONE
                recyclerViewBookmark.visibility = View.VISIBLE
                adapter = BookMarkAdapter(bookMarks, this)
                recyclerViewBookmark.adapter = adapter
            } else {
                layoutBookmark.visibility = View.VISIBLE
                recyclerViewBookmark.visibility = View.GONE
            }
        })
        AdBanner.loadBanner(this, layoutAd)
    }

    /**
     * Opens the bookmarked page in the browser screen. CLEAR_TOP removes any activities stacked
     * above an existing instance of that screen in the task.
     */
    override fun openBookMark(bookMark: BookMark) {
        val intent = Intent(this, CreateMhtmlFileActivity::class.java).apply {
            flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("url", bookMark.url)
            putExtra("title", bookMark.url)
        }
        startActivity(intent)
    }

    override fun deleteBookMark(bookMark: BookMark) {
        // delete the book mark from the database in the background
        val mhtmlDatabase = viewModel.mhtmlDatabase
        val job = Job()
        JobHolder.job = job
        // Deletion runs on the IO dispatcher and is not awaited, so the list below changes at
        // once, before the row has left the database.
        CoroutineScope(Dispatchers.IO + job).launch {
            mhtmlDatabase.bookMarkDao().deleteBookMark(bookMark)
        }

        // remove the book mark from array list and update
        bookMarks.remove(bookMark)
        adapter?.notifyDataSetChanged()

        // if no more bookmark is present in array list display no book marks layout
        if (bookMarks.isEmpty()){
            layoutBookmark.visibility = View.VISIBLE
            recyclerViewBookmark.visibility = View.GONE
        }
    }
}
