/*
 * Shows each BookMark's title, URL, time and date and passes row taps back through one listener.
 * The list is only read here, so a deletion shows once the owner changes the list and notifies the
 * adapter.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendazo.mhtmlviewer.R
import com.zendazo.mhtmlviewer.database.entities.BookMark

/**
 * Rows of the bookmark list: tapping a row opens the bookmark, its delete button deletes it.
 */
class BookMarkAdapter(
    private val bookMarks: List<BookMark>,
    private val listener: OnBookMarkClickListener
) : RecyclerView.Adapter<BookMarkAdapter.ViewHolder>() {

    interface OnBookMarkClickListener {
        fun openBookMark(bookMark: BookMark)
        fun deleteBookMark(bookMark: BookMark)
    }

    /**
     * Finds the row's views once, so a rebind only sets text and listeners.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvBookmarkTitle)
        val tvUrl: TextView = view.findViewById(R.id.tvBookmarkUrl)
        val tvTime: TextView = view.findViewById(R.id.tvBookmarkTime)
        val tvDate: TextView = view.findViewById(R.id.tvBookmarkDate)
        val btnDelete: Button = view.findViewById(R.id.btnDeleteBookmark)
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bookmark, parent, false))

    override fun getItemCount() = bookMarks.size

    /**
     * Listeners are replaced on every bind, so a recycled row always acts on the bookmark it now
     * shows.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bookMark = bookMarks[position]
        holder.tvTitle.text = bookMark.title
        holder.tvUrl.text = bookMark.url
        holder.tvTime.text = bookMark.time
        holder.tvDate.text = bookMark.date
        holder.itemView.setOnClickListener { listener.openBookMark(bookMark) }
        holder.btnDelete.setOnClickListener { listener.deleteBookMark(bookMark) }
    }
}
