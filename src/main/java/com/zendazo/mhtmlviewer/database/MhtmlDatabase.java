/*
 * Room database holding the bookmarks and search_history tables; getInstance lazily builds one
 * shared instance named mhtml_database.
 */
package com.zendazo.mhtmlviewer.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zendazo.mhtmlviewer.database.dao.BookMarkDao;
import com.zendazo.mhtmlviewer.database.dao.SearchHistoryDao;
import com.zendazo.mhtmlviewer.database.entities.BookMark;
import com.zendazo.mhtmlviewer.database.entities.SearchHistory;

/**
 * The app's database of bookmarks and search history, one instance per process.
 * */
@Database(entities = {BookMark.class, SearchHistory.class}, version = 1, exportSchema = false)
public abstract class MhtmlDatabase extends RoomDatabase {

    private static MhtmlDatabase instance;

    public abstract BookMarkDao bookMarkDao();

    public abstract SearchHistoryDao searchHistoryDao();

    // Synchronized so that two threads making the first call at once cannot build two instances.
    // The application context is used so the shared instance never keeps an Activity alive.
    public static synchronized MhtmlDatabase getInstance(final Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), MhtmlDatabase.class, "mhtml_database").build();
        }
        return instance;
    }

}
