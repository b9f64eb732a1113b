/*
 * Robolectric tests of the saved-file list. They cover which files it shows, each row action, the
 * rename checks, and opening a file picked through the document picker or, before Android Q, the
 * file chooser. Files are written into the folder the list reads. Every test reaches the list from
 * the start screen with storage permissions granted.
 */
package com.zendazo.mhtmlviewer

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.FileProvider
import com.zendazo.mhtmlviewer.activities.MHTMLFileBrowseActivity
import com.zendazo.mhtmlviewer.activities.MainActivity
import com.zendazo.mhtmlviewer.activities.ViewMHTMLFilesActivity
import com.obsez.android.lib.filechooser.permissions.PermissionActivity
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.io.File

class SavedFilesTest : ScreenTest() {

    /**
     * The same app-specific Downloads folder that LoadMhtmlFilesTask reads on Q and later, created
     * on each access.
     */
    private val folder get() = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "MHT Viewer").apply { mkdirs() }

    /**
     * The content is a one-line MIME header; whether a file is listed depends only on its
     * extension.
     */
    private fun save(name: String, dir: File = folder) = File(dir, name).apply { writeText("MIME-Version: 1.0\n") }

    private fun openList(): ViewMHTMLFilesActivity {
        val main = startMain()
        main.interstitialAd = null
        click(main, R.id.btnViewMht)
        // The list screen is built from the intent that granting permissions started, then the
        // test waits for loading to finish.
        val list = Robolectric.buildActivity(ViewMHTMLFilesActivity::class.java, answerPermissions(main, grant = true)).setup().get()
        waitUntil { list.progressBar.visibility == View.GONE }
        return list
    }

    private fun row(list: ViewMHTMLFilesActivity) = rows(list.recyclerViewMhtmlFile)[0]

    private fun assertViewerOpened(from: Activity, file: File): MHTMLFileBrowseActivity {
        waitUntil { shadowOf(from).peekNextStartedActivity()?.component?.className == MHTMLFileBrowseActivity::class.java.name }
        val viewer = follow<MHTMLFileBrowseActivity>(from)
        assertEquals("file://" + file.path, shadowOf(viewer.findViewById<android.webkit.WebView>(R.id.webViewMHTMLViewer)).lastLoadedUrl)
        return viewer
    }

    @Test
    fun noSavedFilesShowsTheEmptyState() {
        assertEquals(View.VISIBLE, openList().layoutMhtml.visibility)
    }

    @Test
    fun listShowsTheSavedMhtFiles() {
        save("first.mht")
        save("second.mhtml")
        // Excluded by the .mht and .mhtml filter.
        save("notes.txt")
        val names = rows(openList().recyclerViewMhtmlFile).map { it.findViewById<TextView>(R.id.tvFileName).text.toString() }
        // Sorted because the folder listing has no guaranteed order.
        assertEquals(listOf("first.mht", "second.mhtml"), names.sorted())
    }

    @Test
    fun openShowsTheFileInTheViewer() {
        val file = save("page.mht")
        val list = openList()
        click(row(list))
        assertViewerOpened(list, file)
    }

    @Test
    fun shareSendsAContentUri() {
        save("page.mht")
        val list = openList()
        click(row(list).findViewById(R.id.btnShareFile))
        val sent = shadowOf(list).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Shared as a content URI from the app's provider rather than a file path.
        assertEquals("content" to "com.zendazo.mhtmlviewer.provider", uri.scheme to uri.authority)
    }

    @Test
    fun renameRefusesBadNamesThenRenamesTheFile() {
        val file = save("page.mht")
        val list = openList()
        click(row(list).findViewById(R.id.btnRenameFile))
        val dialog = latestDialog()
        val name = dialog.findViewById<EditText>(R.id.editTextRename)
        val change = dialog.findViewById<View>(R.id.btnChange)
        name.setText("")
        click(change)
        assertToast("Enter a valid file name")
        // A slash marks the name as unsupported, shown in the dialog rather than a toast.
        name.setText("a/b")
        click(change)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tvCharsNotSupport).visibility)
        // The current name, extension included, counts as unchanged.
        name.setText("page.mht")
        click(change)
        assertToast("Enter a new file name")
        // Renaming onto an existing file fails and leaves that file's content intact.
        val other = save("other.mht").apply { writeText("other page") }
        name.setText("other")
        click(change)
        assertToast("File could not be renamed")
        assertEquals("other page", other.readText())
        // A valid name gets .mht appended, the old file is gone, and the list screen closes.
        name.setText("renamed")
        click(change)
        assertToast("File is renamed successfully")
        assertFalse(file.exists())
        assertTrue(File(folder, "renamed.mht").exists())
        assertTrue(list.isFinishing)
    }

    @Test
    fun deleteRemovesTheFileAndItsRow() {
        val file = save("page.mht")
        val list = openList()
        click(row(list).findViewById(R.id.btnDeleteFile))
        assertToast("File is successfully deleted")
        assertFalse(file.exists())
        // Deleting the only file leaves the empty state showing.
        assertEquals(View.VISIBLE, list.layoutMhtml.visibility)
    }

    @Test
    fun pathDialogShowsTheNameAndPath() {
        val file = save("page.mht")
        val list = openList()
        click(row(list).findViewById(R.id.btnFilePath))
        val dialog = latestDialog()
        // The dialog shows the name without its extension, and the full path.
        assertEquals("page", dialog.findViewById<TextView>(R.id.tvFileName).text.toString())
        assertEquals(file.path, dialog.findViewById<TextView>(R.id.tvFilePath).text.toString())
        click(dialog.findViewById(R.id.btnOkay))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun pickedDocumentOpensAnMhtAndRefusesOtherFiles() {
        val list = openList()
        assertWordsShown(list.window.decorView, R.id.fabPickMHT to "Open")
        // Starts the picker from the button and answers it with a provider URI for the given file.
        fun pick(file: File) {
            click(list, R.id.fabPickMHT)
            val picker = shadowOf(list).nextStartedActivity
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
            val uri = FileProvider.getUriForFile(app, "com.zendazo.mhtmlviewer.provider", file)
            shadowOf(list).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
        }
        pick(save("picked.txt"))
        // The refusal dialog appears asynchronously, so the test polls for it.
        waitUntil { ShadowDialog.getLatestDialog() != null }
        val refusal = latestDialog()
        // The message names the picked file's extension.
        assertEquals("Only MHT files can be opened. This file is .txt", refusal.findViewById<TextView>(R.id.tvFileMsg).text.toString())
        assertWordsShown(refusal.window!!.decorView, R.id.imgCloseDialog to "Close")
        click(refusal.findViewById(R.id.imgCloseDialog))
        assertFalse(refusal.isShowing)
        pick(save("picked.mht"))
        // A picked .mht is opened from a copy in the app's cache directory, not from its source.
        val viewer = assertViewerOpened(list, File(app.cacheDir, "picked.mht"))
        assertWordsShown(viewer.window.decorView, R.id.imgCloseToolbar to "Close", R.id.imgWebViewTheme to "Theme", R.id.fabPrinter to "Print")
    }

    @Test
    fun pickBeforeQUsesTheFileChooser() {
        // Placed under external storage, the folder used before Q.
        val file = save("chosen.mht", File(Environment.getExternalStorageDirectory(), "MHT Viewer").apply { mkdirs() })
        val list = openList()
        // SDK_INT is lowered so the button takes the pre-Q chooser path; finally restores it so
        // later tests run at the normal level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            click(list, R.id.fabPickMHT)
            // The chooser first asks for storage permission in its own activity, granted here by
            // hand.
            val permission = follow<PermissionActivity>(list)
            val request = shadowOf(permission).lastRequestedPermission
            permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM)
        }
        // The chooser lists entries in an AlertDialog's ListView; choose clicks an entry by its
        // text and idles the looper.
        val entries = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).view as ListView
        fun choose(name: String) {
            val position = (0 until entries.count).first { entries.adapter.getItem(it) == name }
            entries.performItemClick(null, position, 0)
            idle()
        }
        // Directories are listed with a trailing slash.
        choose("MHT Viewer/")
        choose("chosen.mht")
        assertViewerOpened(list, file)
    }
}
