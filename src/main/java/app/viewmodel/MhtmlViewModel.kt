package app.viewmodel

import androidx.lifecycle.ViewModel
import com.zendazo.mhtmlviewer.database.MhtmlDatabase

/**
 * Holds the database for the screens that read and write bookmarks and history.
 */
class MhtmlViewModel(@JvmField val mhtmlDatabase: MhtmlDatabase) : ViewModel()
