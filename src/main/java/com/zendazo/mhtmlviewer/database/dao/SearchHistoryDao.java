/*
 * Room-generated insert for search_history; it returns the new row's generated id.
 */
package com.zendazo.mhtmlviewer.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;

import com.zendazo.mhtmlviewer.database.entities.SearchHistory;

@Dao
public interface SearchHistoryDao {

    @Insert
    long insertSearchHistory(SearchHistory history);

}
