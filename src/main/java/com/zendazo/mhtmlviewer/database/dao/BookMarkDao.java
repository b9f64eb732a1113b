/*
 * Room generates this DAO; its calls block, so callers run them off the main thread.
 */
package com.zendazo.mhtmlviewer.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.zendazo.mhtmlviewer.database.entities.BookMark;

import java.util.List;

@Dao
public interface BookMarkDao {

    @Insert
    long insertBookMark(BookMark bookMark);

    @Query("SELECT * FROM bookmarks")
    List<BookMark> getAllBookMarks();

    /**
     * Matches rows by the bookmark's primary key id, not by its other fields.
     */
    @Delete
    void deleteBookMark(BookMark bookMark);

}
