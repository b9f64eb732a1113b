/*
 * Lets ViewModelProvider build a MhtmlViewModel that shares the database passed in here.
 */
package app.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.MhtmlViewModel
import com.zendazo.mhtmlviewer.database.MhtmlDatabase

/**
 * Makes the MhtmlViewModel with the given database.
 */
class MhtmlViewModelFactory(private val mhtmlDatabase: MhtmlDatabase) : ViewModelProvider.Factory {
    /**
     * A MhtmlViewModel is returned for any requested class, hence the suppressed warning.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MhtmlViewModel(mhtmlDatabase) as T
}
