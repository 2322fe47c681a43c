/*
 * Covers the first launch: the splash screen's privacy dialog, and where agreeing or refusing
 * leads. privacyDialogOf waits for the latest dialog to show and checks its title before returning
 * it, so both tests act on the privacy dialog. After agreeing, the intent the splash started is
 * fed into MainActivity to check the tabs.
 */
package com.symelix.code

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.symelix.code.activity.MainActivity
import com.symelix.code.activity.SplashActivity
import com.symelix.code.fragment.HomeFragment
import com.symelix.code.fragment.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    private fun privacyDialogOf(splash: SplashActivity): android.app.Dialog {
        waitFor("the privacy dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(splash.getString(R.string.privacy_dialog_title), dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        return dialog
    }

    @Test
    fun firstRunAgreeOpensMainWithBothTabs() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        privacyDialogOf(splash).findViewById<View>(R.id.tv_agree).performClick()

        // The peek leaves the intent queued, so nextStartedActivity can take it on the next line.
        waitFor("main screen") { shadowOf(splash).peekNextStartedActivity() != null }
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Polls until at least one fragment is attached.
        waitFor("both tabs") { (main as FragmentActivity).supportFragmentManager.fragments.size >= 1 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the tab animations end
        // The selected home icon ends up scaled to 1.15 once its animation is over.
        assertEquals(1.15f, main.findViewById<View>(R.id.iv_home).scaleX)
        main.findViewById<View>(R.id.tab_setting).performClick()
        waitFor("mine tab") { main.supportFragmentManager.fragments.any { it is MineFragment } }
        // Switching tabs keeps HomeFragment attached alongside MineFragment.
        assertTrue(main.supportFragmentManager.fragments.any { it is HomeFragment })
    }

    @Test
    fun disagreeClosesTheApp() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        privacyDialogOf(splash).findViewById<View>(R.id.tv_disagree).performClick()
        assertTrue(splash.isFinishing)
        // Refusing finishes the splash without starting any activity.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity())
    }
}
