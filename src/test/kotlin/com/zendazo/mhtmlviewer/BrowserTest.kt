/*
 * Robolectric tests of the browser screen: URL and search handling, clipboard paste, navigation,
 * saving, sharing, bookmarking, history, printing and labels. Page loads and delays are driven by
 * loadPage and by idling the main looper. Results are read from the shadow WebView, toasts,
 * dialogs and started intents.
 */
package com.zendazo.mhtmlviewer

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.inputmethod.EditorInfo
import com.zendazo.mhtmlviewer.activities.CreateMhtmlFileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

class BrowserTest : ScreenTest() {

    private fun lastUrl(browser: CreateMhtmlFileActivity) = shadowOf(browser.webView).lastLoadedUrl

    @Test
    fun goLoadsUrlsAndSearchesForOtherText() {
        val browser = openBrowser()
        browser.editTextSearch.setText("https://example.com/a")
        browser.editTextSearch.onEditorAction(EditorInfo.IME_ACTION_GO)
        assertEquals("https://example.com/a", lastUrl(browser))
        browser.editTextSearch.setText("example.com")
        click(browser, R.id.imgSearch)
        assertEquals("http://example.com", lastUrl(browser))
        // Other text becomes a Google query with form encoding: spaces become +, & becomes %26 and
        // # becomes %23.
        browser.editTextSearch.setText("mht files & c#")
        click(browser, R.id.imgSearch)
        assertEquals("https://www.google.com/search?q=mht+files+%26+c%23", lastUrl(browser))
        browser.editTextSearch.setText("")
        click(browser, R.id.imgSearch)
        // An empty box is answered with a toast.
        assertToast("Enter something to search")
    }

    @Test
    fun pastePutsTheClipboardInTheSearchBox() {
        val browser = openBrowser()
        click(browser, R.id.tvPasteUrl)
        assertToast("Nothing to paste")
        val clipboard = browser.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("url", "example.org"))
        click(browser, R.id.tvPasteUrl)
        assertEquals("example.org", browser.editTextSearch.text.toString())
    }

    @Test
    fun backForwardReloadAndHome() {
        val browser = openBrowser()
        val web = shadowOf(browser.webView)
        // Two history entries give the back and forward buttons something to act on.
        web.pushEntryToHistory("http://a.example")
        web.pushEntryToHistory("http://b.example")
        click(browser, R.id.imgGoLeft)
        assertEquals(1, web.goBackInvocations)
        click(browser, R.id.imgGoRight)
        assertEquals(1, web.goForwardInvocations)
        click(browser, R.id.imgRefresh)
        assertEquals(1, web.reloadInvocations)
        // Home closes the browser rather than loading a page.
        click(browser, R.id.imgHome)
        assertTrue(browser.isFinishing)
    }

    @Test
    fun saveWritesTheTitledArchiveOnceThePageHasLoaded() {
        val browser = openBrowser()
        // Before any page finishes, saving only shows a wait toast.
        click(browser, R.id.imgDownloadMHTML)
        assertToast("Please wait while the page is completely loaded")
        loadPage(browser, "example.com")
        click(browser, R.id.imgDownloadMHTML)
        val saved = File(browser.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "MHT Viewer/http   example com.mht")
        assertTrue(saved.exists())
        assertTrue(latestDialog().isShowing)
        // The progress dialog is still up right after saving and gone once 1.5 s of looper time
        // pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertFalse(latestDialog().isShowing)
        assertToast("Page is saved successfully for offline use")
    }

    @Test
    fun shareSendsTheArchiveThroughTheFileProvider() {
        val browser = openBrowser()
        click(browser, R.id.imgShareMht)
        assertToast("Please wait while the page load completely")
        loadPage(browser, "https://example.com")
        click(browser, R.id.imgShareMht)
        // Two seconds of looper time are idled before the chooser is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val chooser = shadowOf(browser).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream is a content URI from the app's file provider, not a file path.
        assertEquals("com.zendazo.mhtmlviewer.provider", uri.authority)
        assertEquals("https   example com.mht", uri.lastPathSegment)
        // A second share is started and the screen recreated before its delay ends; no chooser may
        // come from the old, closed screen.
        click(browser, R.id.imgShareMht)
        browser.recreate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue("no share from a closed screen", generateSequence { shadowOf(browser).nextStartedActivity }.none { it.action == Intent.ACTION_CHOOSER })
    }

    @Test
    fun bookmarkStoresThePage() {
        val browser = openBrowser()
        loadPage(browser, "https://example.com")
        click(browser, R.id.imgBookMark)
        // The insert is asynchronous, so the toast is polled for.
        waitUntil { "Page is successfully is bookmarked" == org.robolectric.shadows.ShadowToast.getTextOfLatestToast() }
        val stored = onDatabase { it.bookMarkDao().getAllBookMarks() }.single()
        // The title is derived from the URL the same way as a saved file name.
        assertEquals("https://example.com" to "https   example com", stored.url to stored.title)
    }

    @Test
    fun eachFinishedPageAddsOneHistoryRow() {
        val browser = openBrowser()
        loadPage(browser, "https://example.com")
        loadPage(browser, "https://example.org")
        // Counts rows with raw SQL through Room's open helper, since the history DAO has no read
        // method.
        waitUntil { onDatabase { it.openHelper.readableDatabase.query("SELECT url FROM search_history").count } == 2 }
    }

    @Test
    fun printIsEnabledOnceAPageHasFinished() {
        val browser = openBrowser()
        val print = browser.findViewById<android.view.View>(R.id.imgPrintWebPage)
        // Print is disabled until a page has finished loading.
        assertFalse(print.isEnabled)
        loadPage(browser, "https://example.com")
        // A short looper idle lets the enabling happen after the load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(print.isEnabled)
        // Cleared first so only this click's job is counted.
        RecordingPrintManager.jobs.clear()
        click(print)
        assertEquals(listOf("MHT Viewer document"), RecordingPrintManager.jobs)
    }

    @Test
    fun eachControlShowsItsWord() = assertWordsShown(openBrowser().window.decorView, R.id.imgSearch to "Go", R.id.imgGoLeft to "Back",
        R.id.imgGoRight to "Forward", R.id.imgRefresh to "Reload", R.id.imgHome to "Home", R.id.imgBookMark to "Bookmark",
        R.id.imgDownloadMHTML to "Save", R.id.imgPrintWebPage to "Print", R.id.imgWebViewTheme to "Theme", R.id.imgShareMht to "Share")

    @Test
    fun darkThemeIsRefusedWhereTheWebViewLacksForceDark() = assertDarkThemeRefused(openBrowser())
}
