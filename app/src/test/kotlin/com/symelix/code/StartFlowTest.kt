/*
 * Each test builds real activities with Robolectric and finds dialogs by their title among all
 * dialogs shown so far. That way a later, unrelated dialog cannot hide the one wanted. Consent is
 * checked through the state that the SDK classes report afterwards, and a second splash start must
 * skip the dialog. The rating test seeds the evaluate counter in FeatureFlags, so that one
 * MainActivity start moves it to 30 and the next start prompts.
 */
package com.symelix.code

import android.view.View
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.symelix.code.activity.MainActivity
import com.symelix.code.activity.SplashActivity
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import n6.PrivacyAgreement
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
import org.robolectric.shadows.ShadowToast
import u5.AppInfo
import u5.FeatureFlags

/** Consent and SDK set-up at start, the main screen's prompts and exit. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest : AppTest() {

    /**
     * Picks the newest showing dialog whose tv_title matches; the null-safe chain skips dialogs
     * without that view.
     */
    private fun dialogTitled(title: String) = ShadowDialog.getShownDialogs().lastOrNull {
        it.isShowing && it.findViewById<TextView>(R.id.tv_title)?.text?.toString() == title
    }

    private fun startSplash(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test
    fun consentIsStoredSetsUpTheSdksAndIsNotAskedAgain() {
        val splash = startSplash()
        val title = splash.getString(R.string.privacy_dialog_title)
        waitFor("privacy dialog") { dialogTitled(title) != null }
        // UMConfigure stays uninitialised until consent is given.
        assertFalse(UMConfigure.isInit)
        dialogTitled(title)!!.findViewById<View>(R.id.tv_agree).performClick()
        waitFor("main screen") { shadowOf(splash).nextStartedActivity != null }

        val adConfig = TTAdSdk.getConfig()
        // Personalised ads default to on, so the SDK gets value 1.
        assertEquals("""[{"name":"personal_ads_type","value":"1"}]""", adConfig.data)
        assertTrue(adConfig.customController is PrivacyController)
        assertTrue(TTAdSdk.isSdkReady())
        assertTrue(PrivacyAgreement.isAgreed() && UMConfigure.isInit && UMConfigure.getPolicyGrantResult())
        assertEquals(AppInfo.getChannel(), CrashReport.getAppChannel())

        val second = startSplash()
        waitFor("main screen") { shadowOf(second).nextStartedActivity != null }
        // Consent is stored, so the second start reaches the main screen without the dialog.
        assertNull(dialogTitled(title))
    }

    @Test
    fun ratingPromptOnTheThirtiethCheckAndBackTwiceExits() {
        FeatureFlags.putInt("evaluate", 29)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("29th check") { FeatureFlags.getInt("evaluate", 1) == 30 }
        val rating = RuntimeEnvironment.getApplication().getString(R.string.evaluate_title)
        // The start that moves the count to 30 shows no prompt; the next start does.
        assertNull(dialogTitled(rating))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("rating prompt") { dialogTitled(rating) != null }
        dialogTitled(rating)!!.findViewById<View>(R.id.tv_cancel).performClick()

        // The first back press only shows a toast; the second finishes the activity.
        main.onBackPressed()
        assertEquals(main.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
