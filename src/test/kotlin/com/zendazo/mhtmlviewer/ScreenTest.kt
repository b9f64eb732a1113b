/*
 * Base class for the Robolectric screen tests. It resets process-wide singletons before each test,
 * closes the database after each test, and offers helpers that drive activities the way a user and
 * Android would. Work posted to the main looper runs when idle() drains it, so every click and
 * load helper idles afterwards. waitUntil mixes idling with short sleeps for background work.
 * Screens are chained by reading the intent that a screen started last and building the matching
 * activity from it. openBrowser strings startMain, the create click, the answer to Dexter's
 * permission request and that chaining together.
 */
package com.zendazo.mhtmlviewer

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import android.view.inputmethod.EditorInfo
import com.karumi.dexter.DexterActivity
import com.zendazo.mhtmlviewer.activities.CreateMhtmlFileActivity
import com.zendazo.mhtmlviewer.activities.MainActivity
import com.zendazo.mhtmlviewer.database.MhtmlDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import kotlin.concurrent.thread

/**
 * Shared setup for the screen tests: each test starts from MainActivity, as the app does, and
 * follows the screens it opens.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ScreenTest {
    val app: android.app.Application = RuntimeEnvironment.getApplication()
    /**
     * Both storage permissions, granted together on the shadow application when answerPermissions
     * is told to grant.
     */
    val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** Each test has its own app folders: drop what the last one left in process-wide caches. */
    @Before
    fun resetProcessState() {
        // Clearing the singleton field by reflection keeps the last test's database from being
        // reused. The field name must match the one in MhtmlDatabase.
        ReflectionHelpers.setStaticField(MhtmlDatabase::class.java, "instance", null)
        // FileProvider keeps a static cache of path strategies per authority, built from the
        // folders of whichever test used it first. Clearing the cache makes Uris map to this
        // test's folders.
        ReflectionHelpers.getStaticField<MutableMap<*, *>>(FileProvider::class.java, "sCache").clear()
    }

    @After
    fun closeDatabase() {
        // Closes the database this test used, so its files are not held open when the next test
        // resets the singleton.
        MhtmlDatabase.getInstance(app).close()
    }

    /**
     * Runs every task queued on the main looper, including posted callbacks such as the
     * interstitial ad's load answer.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets background work finish and its results reach the main thread. */
    fun waitUntil(condition: () -> Boolean) {
        // Checks up to 250 times with 20 ms sleeps between checks, about five seconds in all.
        // Idling first lets results posted back to the main thread land before the condition is
        // read.
        repeat(250) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    /** Runs database work off the main thread, as Room wants. */
    fun <T> onDatabase(work: (MhtmlDatabase) -> T): T {
        var result: T? = null
        // join waits for the worker and makes its write to result visible here. The cast trusts
        // that work returned a T, which a nullable T satisfies even with null.
        thread { result = work(MhtmlDatabase.getInstance(app)) }.join()
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * setup drives the activity through create, start and resume and makes it visible, like a
     * launch.
     */
    fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Starts the screen that the given screen asked for last, as Android would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> follow(from: Activity): T {
        // nextStartedActivity removes the intent it returns, so each call takes the next started
        // screen. If none is left, the test fails.
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("no screen started")
        // The intent must name its component, because the activity class is looked up by that
        // name.
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Answers Dexter's request as the user would, then follows the screen its listener opens. */
    fun answerPermissions(main: MainActivity, grant: Boolean): Intent? {
        val dexter = follow<DexterActivity>(main)
        // The permission request that DexterActivity made, or null if it made none; with null, no
        // result is delivered.
        val request = shadowOf(dexter).lastRequestedPermission
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Granting on the shadow application before the result arrives means checks made in the
        // listener see the permissions as held.
        if (grant) shadowOf(app).grantPermissions(*storage)
        if (request != null) {
            // Every requested permission gets the same answer: the array has one entry per
            // permission, all granted or all denied.
            dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        }
        idle()
        // Drains the main screen's started intents until one targets this app's package, skipping
        // the others. An empty queue gives null, as when nothing was opened.
        return generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.packageName == app.packageName }
    }

    /** Opens the browser through the create option, with the permissions granted. */
    fun openBrowser(): CreateMhtmlFileActivity {
        val main = startMain()
        main.interstitialAd = null
        click(main, R.id.btnCreateMht)
        val intent = answerPermissions(main, grant = true)
        return Robolectric.buildActivity(CreateMhtmlFileActivity::class.java, intent).setup().get()
    }

    /** Loads a page in the browser the way a user does, and lets it finish. */
    fun loadPage(browser: CreateMhtmlFileActivity, text: String) {
        // Robolectric's WebView loads nothing, so this fires the WebView clients' callbacks for
        // one successful page load.
        shadowOf(browser.webView).performSuccessfulPageLoadClientCallbacks()
        browser.editTextSearch.setText(text)
        // Sends the Go action to the field, as the keyboard's Go key does, so the field's
        // editor-action listener runs.
        browser.editTextSearch.onEditorAction(EditorInfo.IME_ACTION_GO)
        idle()
    }

    /** Lays out a list and gives its rows. */
    fun rows(list: RecyclerView): List<View> {
        // Measuring and laying out at a fixed 1080 by 4000 pixels makes the list create its row
        // views. Only rows that fit in that height are returned, so a long list gives just its
        // first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map(list::getChildAt)
    }

    fun click(activity: Activity, id: Int) = click(activity.findViewById(id))

    fun click(view: View) {
        view.performClick()
        // Idling after the click runs whatever the click posted to the main looper before the test
        // checks the result.
        idle()
    }

    /** Opens the theme dialog; dark is refused where the WebView lacks FORCE_DARK, as Robolectric's does. */
    fun assertDarkThemeRefused(screen: Activity) {
        click(screen, R.id.imgWebViewTheme)
        val dialog = latestDialog()
        // The dialog must open with the default theme checked.
        assertTrue(dialog.findViewById<RadioButton>(R.id.radioDefaultTheme).isChecked)
        click(dialog.findViewById(R.id.radioDarkTheme))
        assertToast("Sorry, your device does not support this feature")
        // Picking dark must close the dialog as well as show the refusal.
        assertFalse(dialog.isShowing)
        click(screen, R.id.imgWebViewTheme)
        assertTrue("the default theme is kept", latestDialog().findViewById<RadioButton>(R.id.radioDefaultTheme).isChecked)
    }

    /** Each placeholder control shows its word on it or right under it. */
    fun assertWordsShown(root: View, vararg words: Pair<Int, String>) {
        // The view's on-screen rectangle, built from its location and size.
        fun box(view: View) = IntArray(2).also(view::getLocationOnScreen).let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }
        for ((id, word) in words) {
            // The control's box is stretched down by half its height. A control spanning y 100 to
            // 160 then reaches 190, so a label centred at y 180 still counts as right under it.
            val control = box(root.findViewById(id)).apply { bottom += height() / 2 }
            // findViewsWithText matches any text that contains the word, ignoring case. So the
            // next line also requires exact text, a shown view and a centre inside the stretched
            // box.
            val shown = ArrayList<View>().also { root.findViewsWithText(it, word, View.FIND_VIEWS_WITH_TEXT) }
            assertTrue(word, shown.any { it.isShown && (it as TextView).text == word && box(it).let { label -> control.contains(label.centerX(), label.centerY()) } })
        }
    }

    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    fun assertToast(text: String) = assertEquals(text, ShadowToast.getTextOfLatestToast())
}
