package app.repository

import com.zendazo.mhtmlviewer.database.MhtmlDatabase
import com.zendazo.mhtmlviewer.database.entities.SearchHistory

/**
 * Stores a search history row and gives its new id.
 */
class SearchHistoryLiveData(mhtmlDatabase: MhtmlDatabase, history: SearchHistory) :
    DatabaseLiveData<Long>({ mhtmlDatabase.searchHistoryDao().insertSearchHistory(history) })
