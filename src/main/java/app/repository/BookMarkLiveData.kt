package app.repository

import com.zendazo.mhtmlviewer.database.MhtmlDatabase
import com.zendazo.mhtmlviewer.database.entities.BookMark

/**
 * Gives every stored bookmark.
 */
class BookMarkLiveData(mhtmlDatabase: MhtmlDatabase) :
    DatabaseLiveData<List<BookMark>>({ mhtmlDatabase.bookMarkDao().getAllBookMarks() })
