/*
 * Room entity for the bookmarks table.
 */
package com.zendazo.mhtmlviewer.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A bookmarked page: its title, URL, and the time and date it was bookmarked.
 */
@Entity(tableName = "bookmarks")
class BookMark(val title: String, val url: String, val time: String, val date: String) {
    /**
     * Left at 0 so Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
