/*
 * Runs the app's ad paths end to end under Robolectric: the splash ad, the home interstitial and
 * its show limit, the feed ad row, and no ads for a VIP user. Each test first puts the process
 * into the state of a returning user who already agreed, using consentGiven, then starts the
 * splash or main activity and polls the main looper with waitFor until the views it checks appear.
 * Any server answer a test changes (ad config fields, a paid order) is set before consentGiven,
 * because that call loads the ad config the app then works from. Assertions read the view tree:
 * children of the content root or of ad_container, the adapter's item types, and the activity the
 * splash started.
 */
package com.symelix.code

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.symelix.code.activity.MainActivity
import com.symelix.code.activity.SplashActivity
import com.symelix.code.adapter.SmsAdapter
import com.symelix.code.viewmodels.AdConfigViewModel
import com.symelix.code.viewmodels.ProductViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import u5.FeatureFlags
import u5.UserManager

/** Splash ad, home interstitial and its show limit, feed ad row, no ads for VIP. */
@RunWith(RobolectricTestRunner::class)
class AdsTest : AppTest() {

    /** A later start of a user who agreed before: the app sets the SDKs up from the stored consent. */
    private fun consentGiven() {
        FeatureFlags.putBoolean("splash_private_protocol", false)
        // onCreate runs a second time on the existing application instance. The statics AppTest
        // resets before each test let this run behave like a first start.
        PickUpApplication.instance.onCreate()
        var loaded = false
        // loaded is true only when the load reports success, so a failed config load makes the
        // wait below time out rather than go on.
        AdConfigViewModel().loadAdConfig { loaded = it }
        // Both must hold: the config answer and the ad SDK's readiness come back independently.
        waitFor("ad SDK and config") { loaded && TTAdSdk.isSdkReady() }
    }

    /**
     * setup() takes the activity through create, start and resume, so the splash begins its work
     * before get() returns.
     */
    private fun startSplash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /** Starts the main screen and waits for the home list (and the ads it brings). */
    private fun startMain(): Pair<MainActivity, RecyclerView> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The count stays 0 until the inbox is read; the elvis covers a view or adapter that is
        // not there yet.
        waitFor("home list") { (main.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount ?: 0) > 0 }
        // Runs what was posted after the list filled, such as attaching the interstitial, before
        // the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle()
        return main to main.findViewById(R.id.recycler_view)
    }

    /** The full-screen ad covers the activity's content. */
    private fun interstitialShown(main: MainActivity) = main.findViewById<ViewGroup>(android.R.id.content).childCount > 1

    @Test
    fun splashAdShowsThenOpensMain() {
        consentGiven()
        val splash = startSplash()
        val container = splash.findViewById<ViewGroup>(R.id.ad_container)
        // The ad is in once ad_container has a child view.
        waitFor("splash ad") { container.childCount > 0 }
        // Main must not start together with the ad; it starts only later, which the next wait
        // checks.
        assertNull(shadowOf(splash).peekNextStartedActivity())
        waitFor("main after the ad") { shadowOf(splash).peekNextStartedActivity() != null }
    }

    @Test
    fun homeShowsTheInterstitialAndAFeedAdRowThatCloses() {
        consentGiven()
        val (main, list) = startMain()
        assertTrue(interstitialShown(main))
        val adapter = list.adapter as SmsAdapter
        assertEquals(1, adapter.data[0].itemType)
        list.adapter = null // the ad row comes back in a new holder
        list.adapter = adapter
        val close = ArrayList<View>()
        // findViewsWithText adds to close every view whose text contains "关闭"; the wait ends as
        // soon as the list is non-empty.
        waitFor("feed ad") { list.findViewsWithText(close, "关闭", View.FIND_VIEWS_WITH_TEXT); close.isNotEmpty() }
        close[0].performClick()
        // Closing removes the item from the adapter's data, not only from the screen.
        assertTrue(adapter.data.none { it.itemType == 1 })
    }

    @Test
    fun withoutSplashAdTheTimerOpensMainAndTheInterstitialStopsAtItsLimit() {
        // Both fields change before consentGiven, so the config the app loads already carries
        // them.
        server.setAdConfigField("splashAd", false)
        server.setAdConfigField("homeAdInsertLimit", 1)
        consentGiven()
        val splash = startSplash()
        // With no splash ad, main is started by the timer alone.
        waitFor("main by the fallback timer") { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(0, splash.findViewById<ViewGroup>(R.id.ad_container).childCount)

        // With homeAdInsertLimit 1, the first main start shows the interstitial and the second
        // start in the same test does not, so the count carries over between activities.
        assertTrue(interstitialShown(startMain().first))
        assertFalse(interstitialShown(startMain().first))
    }

    @Test
    fun vipUserGetsNoAd() {
        UserManager.saveUser(server.signIn("vip-phone", 1))
        // The order comes back through LiveData on a network thread, hence the wait.
        val order = ProductViewModel().apply { placeOrder(1, "1001") }.orderLiveData
        waitFor("order") { order.value != null }
        // The order is paid on the server before consentGiven, so the app learns of the VIP state
        // when it starts.
        server.markOrderPaid(order.value!!.orderId)
        consentGiven()

        val (main, list) = startMain()
        assertFalse(interstitialShown(main))
        // No feed ad is put into the list's ad_container.
        assertEquals(0, list.findViewById<ViewGroup>(R.id.ad_container).childCount)
    }
}
