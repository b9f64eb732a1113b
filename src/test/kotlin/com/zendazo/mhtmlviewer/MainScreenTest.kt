/*
 * Robolectric tests of the start screen: its three options, the banner, the ad path against the
 * direct path, permission refusal, and banner sizing across screen qualifiers.
 */
package com.zendazo.mhtmlviewer

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.LinearLayout
import android.widget.TextView
import com.zendazo.mhtmlviewer.activities.BookMarkListActivity
import com.zendazo.mhtmlviewer.activities.CreateMhtmlFileActivity
import com.zendazo.mhtmlviewer.activities.ViewMHTMLFilesActivity
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MainScreenTest : ScreenTest() {

    @Test
    fun showsThreeOptionsAndTheBanner() {
        val main = startMain()
        // All three options must be visible, not merely present.
        listOf(R.id.btnCreateMht, R.id.btnViewMht, R.id.btnBookmarks).forEach {
            assertTrue(main.findViewById<TextView>(it).isShown)
        }
        val banner = main.findViewById<LinearLayout>(R.id.layoutAdContainer).getChildAt(0) as AdView
        assertEquals("Ad", banner.text)
        // The first ad request in onCreate has already filled the field here.
        assertNotNull(main.interstitialAd)
    }

    @Test
    fun optionWithAdHeldShowsTheAdAndActsWhenItCloses() {
        val main = startMain()
        click(main, R.id.btnCreateMht)
        // With an ad held, nothing starts on the click itself.
        assertNull(shadowOf(main).peekNextStartedActivity())
        // Here the held ad appears as an AlertDialog, and its positive button ends it.
        val ad = latestDialog() as AlertDialog
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The permission request comes only after the ad ends; granting it opens the browser.
        val opened = answerPermissions(main, grant = true)
        assertEquals(CreateMhtmlFileActivity::class.java.name, opened!!.component!!.className)
        // The callback cleared the spent ad and requested another, which has arrived.
        assertNotNull("the next ad is loaded", main.interstitialAd)
    }

    @Test
    fun optionWithNoAdActsAtOnce() {
        val main = startMain()
        // Cleared so the click takes the direct path with no ad.
        main.interstitialAd = null
        click(main, R.id.btnViewMht)
        val opened = answerPermissions(main, grant = true)
        assertEquals(ViewMHTMLFilesActivity::class.java.name, opened!!.component!!.className)
    }

    @Test
    fun deniedPermissionsOpenNothing() {
        val main = startMain()
        main.interstitialAd = null
        click(main, R.id.btnCreateMht)
        // A refusal starts no activity.
        assertNull(answerPermissions(main, grant = false))
    }

    @Test
    fun bookmarksOptionOpensTheBookmarkList() {
        val main = startMain()
        main.interstitialAd = null
        click(main, R.id.btnBookmarks)
        // No permission answer is needed here; the list starts straight from the click.
        assertEquals(BookMarkListActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun bannerSizeFollowsTheWidthBandsAndHeightLimits() {
        // screen width x height in dp, expected banner width x height in dp
        val cases = listOf(
            "w800dp-h1000dp" to (800 to 90), // 728:90 ratio gives 99, capped at 90 dp
            "w800dp-h500dp" to (800 to 75), // capped at 15% of the height
            "w640dp-h1000dp" to (640 to 81),
            "w600dp-h1000dp" to (600 to 77), // 468:60 ratio
            "w480dp-h1000dp" to (480 to 68),
            "w400dp-h1000dp" to (400 to 63), // 320:50 ratio
            "w400dp-h300dp" to (400 to 50) // 15% is 45, raised to the 50 dp floor
        )
        // Each case restarts the screen under new qualifiers. Pixel layout sizes are divided by
        // density and rounded back to dp before comparing.
        for ((qualifiers, size) in cases) {
            RuntimeEnvironment.setQualifiers(qualifiers)
            val main = startMain()
            val banner = main.findViewById<LinearLayout>(R.id.layoutAdContainer).getChildAt(0)
            val density = main.resources.displayMetrics.density
            // The qualifier string is the failure message, naming the case that broke.
            assertEquals(qualifiers, size, Math.round(banner.layoutParams.width / density) to Math.round(banner.layoutParams.height / density))
        }
    }
}
