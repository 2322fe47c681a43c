/*
 * Tests the app's calls to the test backend: the ad config load with success and failure, the
 * version check made when the main screen starts, and the protocol version check made by the
 * splash. Between activity starts, each test changes what the server answers, then waits with
 * waitFor for a visible result: a shown dialog whose tv_title passes a check, a FeatureFlags value
 * changing, or a started activity. checkedMain expects each main start to end in one of two ways,
 * the update dialog or a raised "evaluate" counter, so a start that does neither times out.
 */
package com.symelix.code

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.symelix.code.activity.MainActivity
import com.symelix.code.activity.SplashActivity
import com.symelix.code.viewmodels.AdConfigViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import u5.AdConfigCache
import u5.AppInfo
import u5.FeatureFlags

/** The app's backend calls against the backend stand-in: ad config, version check, protocol version. */
@RunWith(RobolectricTestRunner::class)
class BackendTest : AppTest() {

    /**
     * Picks the newest dialog that is still showing and whose tv_title passes the check. A dialog
     * without tv_title is checked against "", so only a check that accepts the empty string can
     * match it.
     */
    private fun shownDialog(title: (String) -> Boolean): Dialog? = ShadowDialog.getShownDialogs().lastOrNull {
        it.isShowing && title(it.findViewById<TextView>(R.id.tv_title)?.text?.toString() ?: "")
    }

    /**
     * The title is new_version followed by the version name, for example new_version + "1.0.1" as
     * asserted below, so the prefix is enough.
     */
    private fun updateDialog() = shownDialog { it.startsWith(RuntimeEnvironment.getApplication().getString(R.string.new_version)) }

    /** Starts the main screen and waits until its version check is answered (update dialog or rating counter). */
    private fun checkedMain(): MainActivity {
        // The counter is read before the start. Reading a larger value later shows that this
        // start's check was answered without a dialog.
        val checks = FeatureFlags.getInt("evaluate", 1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("version check") { updateDialog() != null || FeatureFlags.getInt("evaluate", 1) > checks }
        return main
    }

    /** Waits until the splash goes on to the main screen (taking that start off the started list). */
    private fun reachesMain(splash: SplashActivity) = waitFor("main screen") { shadowOf(splash).nextStartedActivity != null }

    @Test
    fun adConfigLoadFillsTheCacheAndAFailedLoadKeepsIt() {
        val model = AdConfigViewModel()
        val results = mutableListOf<Boolean>()
        // Before any load, the cache holds no valid config.
        assertFalse(AdConfigCache.appConfig().isValid())

        // Each callback adds one result, so results.size counts the answers received.
        model.loadAdConfig { results += it }
        waitFor("ad config") { results.size == 1 }
        assertTrue(results[0])
        assertTrue(AdConfigCache.appConfig().isValid())

        server.setAdConfigFailing(true)
        model.loadAdConfig { results += it }
        waitFor("failed load") { results.size == 2 }
        assertFalse(results[1])
        // A failed load reports false but leaves the config from the first load in place, as the
        // home ad id on the next line also shows.
        assertTrue(AdConfigCache.appConfig().isValid())
        assertEquals("889000002", AdConfigCache.getAdIds().homeAd)
    }

    @Test
    fun updateDialogOnlyForANewerVersionAndAnOptionalOneOnlyOnce() {
        // With the server's default version, no update dialog is shown.
        checkedMain()
        assertNull(updateDialog())

        // The last argument is false here and true in the forced-update test.
        server.setAppVersion(AppInfo.getVersionCode() + 1, "1.0.1", false)
        val main = checkedMain()
        val dialog = updateDialog()!!
        assertEquals(main.getString(R.string.new_version) + "1.0.1", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
        // Cancelling an optional update leaves the activity running.
        assertFalse(main.isFinishing)

        // The same newer version on a later start shows no dialog: the optional offer is made only
        // once.
        checkedMain()
        assertNull(updateDialog())
    }

    @Test
    fun forcedUpdateReturnsOnEveryStartAndCancelClosesTheApp() {
        server.setAppVersion(AppInfo.getVersionCode() + 1, "2.0.0", true)
        // Both starts must show the dialog, and cancel finishes the activity each time.
        repeat(2) {
            val main = checkedMain()
            updateDialog()!!.findViewById<View>(R.id.tv_cancel).performClick()
            assertTrue(main.isFinishing)
        }
    }

    @Test
    fun newerProtocolShowsThePrivacyDialogAgainWithTheUpdatedTitle() {
        // The agreement is not yet given, so this first splash shows the privacy dialog.
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("privacy dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        reachesMain(first)

        // From here on, the server reports protocol version 2.
        server.setProtocolVersion(2)
        // This start still passes on the accepted version; it learns of the newer one.
        reachesMain(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        // The newer version is stored under protocol_update_version; the next start acts on it.
        waitFor("protocol version") { FeatureFlags.getInt("protocol_update_version") == 2 }

        val later = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val updated = later.getString(R.string.privacy_dialog_updated_title)
        waitFor("updated privacy dialog") { shownDialog { it == updated } != null }
        // While the updated dialog is up, the splash starts nothing.
        assertNull(shadowOf(later).peekNextStartedActivity())
    }
}
