/*
 * Room entity for the search_history table.
 */
package com.zendazo.mhtmlviewer.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A page the browser finished loading: its title, URL, and the time and date it was loaded.
 */
@Entity(tableName = "search_history")
class SearchHistory(val title: String, val url: String, val time: String, val date: String) {
    /**
     * Left at 0 so Room generates the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
