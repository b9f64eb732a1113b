/*
 * Tests the file viewer screen, opened directly with a file path rather than through MainActivity:
 * its close button, its theme dialog and its print button. Whether the view_mhtml_files extra is
 * set decides which screen closing goes back to.
 */
package com.zendazo.mhtmlviewer

import android.content.Intent
import com.zendazo.mhtmlviewer.activities.MHTMLFileBrowseActivity
import com.zendazo.mhtmlviewer.activities.MainActivity
import com.zendazo.mhtmlviewer.activities.ViewMHTMLFilesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ViewerTest : ScreenTest() {

    private fun openViewer(fromList: Boolean): MHTMLFileBrowseActivity {
        val intent = Intent(app, MHTMLFileBrowseActivity::class.java).putExtra("file_path", "/sdcard/page.mht")
        if (fromList) intent.putExtra("view_mhtml_files", true)
        return Robolectric.buildActivity(MHTMLFileBrowseActivity::class.java, intent).setup().get()
    }

    @Test
    fun closeReturnsToTheListOrTheMainScreen() {
        // Each pair gives whether the viewer came from the list and the screen that closing must
        // start.
        for ((fromList, target) in listOf(true to ViewMHTMLFilesActivity::class.java, false to MainActivity::class.java)) {
            val viewer = openViewer(fromList)
            click(viewer, R.id.imgCloseToolbar)
            assertEquals(target.name, shadowOf(viewer).nextStartedActivity.component!!.className)
            assertTrue(viewer.isFinishing)
        }
    }

    @Test
    fun themeDialogRefusesDarkWhereTheWebViewLacksForceDark() = assertDarkThemeRefused(openViewer(fromList = true))

    @Test
    fun printButtonSendsThePageToThePrintManager() {
        val viewer = openViewer(fromList = true)
        // The recorder's list is shared across tests, so it is emptied before the click.
        RecordingPrintManager.jobs.clear()
        click(viewer, R.id.fabPrinter)
        // The job name is fixed and is not taken from the file path.
        assertEquals(listOf("MHT Viewer document"), RecordingPrintManager.jobs)
    }
}
