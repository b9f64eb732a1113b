/*
 * Scanning and MhtmlFileStore updates run in the caller's coroutine; only the final view changes
 * switch to the main thread. Found entries are appended to MhtmlFileStore.files, which is then
 * copied whole into activity.mhtmlModels.
 */
package app.ui

import android.os.Build
import android.os.Environment
import android.view.View
import app.mhtml.viewer.files.MhtmlFileModel
import app.mhtml.viewer.files.MhtmlFileStore
import com.zendazo.mhtmlviewer.activities.ViewMHTMLFilesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation

/**
 * Lists the .mht and .mhtml files of the folder the browser saves pages into, then shows them on
 * the list screen, or its empty state when there are none. The completion argument is unused.
 */
class LoadMhtmlFilesTask(
    private val activity: ViewMHTMLFilesActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // From Q on, the app-specific Downloads folder is used; earlier releases use a folder at
        // the external storage root.
        val saveDir = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "MHT Viewer")
        } else {
            File(Environment.getExternalStorageDirectory().toString() + "/MHT Viewer")
        }
        // Example output: Mon 05, 01:30, in the device's locale with a 12-hour clock.
        val dateFormat = SimpleDateFormat("EEE dd, hh:mm", Locale.getDefault())
        // The extension test is case-sensitive, so PAGE.MHT is skipped; listFiles gives null for a
        // missing folder, which adds nothing.
        saveDir.listFiles { file -> file.extension == "mht" || file.extension == "mhtml" }?.forEach { file ->
            val modifiedDate = dateFormat.format(Date(file.lastModified()))
            MhtmlFileStore.files.add(MhtmlFileModel(file.name, activity.formatFileSize(file.length()), file.path, modifiedDate))
        }
        // Views may only be touched on the main thread.
        withContext(Dispatchers.Main) {
            activity.mhtmlModels.addAll(MhtmlFileStore.files)
            activity.adapter.notifyDataSetChanged()
            activity.progressBar.visibility = View.GONE
            if (activity.mhtmlModels.isEmpty()) {
                activity.layoutMhtml.visibility = View.VISIBLE
                activity.recyclerViewMhtmlFile.visibility = View.GONE
            }
        }
    }
}
