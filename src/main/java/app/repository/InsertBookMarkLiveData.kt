package app.repository

import com.zendazo.mhtmlviewer.database.MhtmlDatabase
import com.zendazo.mhtmlviewer.database.entities.BookMark

/**
 * Stores a bookmark and gives its new id.
 */
class InsertBookMarkLiveData(mhtmlDatabase: MhtmlDatabase, bookMark: BookMark) :
    DatabaseLiveData<Long>({ mhtmlDatabase.bookMarkDao().insertBookMark(bookMark) })
