/*
 * Exercises the settings screen against the test backend: the version check, the protocol, privacy
 * and web links, logging out, deleting the account, and the personalised-ads switch. The tests
 * sign in before opening the screen, because the logout button shows only while a user is stored.
 * sessionValid asks the backend directly over HTTP with the token, bypassing the app's client. It
 * therefore reports what the server holds, not what UserManager believes.
 */
package com.symelix.code

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import app.dialog.ConfirmDialog
import app.dialog.MessageDialog
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.symelix.code.activity.SettingActivity
import com.symelix.code.activity.UserPrivateActivity
import com.symelix.code.activity.UserProtocolActivity
import com.symelix.code.activity.WebActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import s5.ApiServiceProvider
import u5.FeatureFlags
import u5.UserManager
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {

    /**
     * Signs in at the backend, stores the returned user locally, and returns that user so tests
     * can reuse its token.
     */
    private fun logIn() = server.signIn("test phone", 1).also { UserManager.saveUser(it) }

    private fun open() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /**
     * Throws if no dialog has opened yet.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    /** Asks the backend whether the session is still open (GET user/info with its token). */
    private fun sessionValid(token: String) = (URL(System.getProperty("api.base.url") + "user/info").openConnection() as HttpURLConnection)
        .apply { setRequestProperty("token", token) }.inputStream.reader().readText().contains("\"code\":0")

    /** Taps 注销账号 in the account sheet, then 确认注销. */
    private fun logOff(settings: SettingActivity) {
        // The account sheet's action_third leads to the delete confirm dialog, whose tv_confirm
        // finishes the request.
        settings.binding.logoutButton.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_third).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
    }

    @Test
    fun dialogsShowFromAThemedWrapperOfTheActivity() {
        // Checks that the dialogs still show their views when given a themed wrapper instead of
        // the activity itself.
        val themed = ContextThemeWrapper(open(), R.style.CustomDialog)
        MessageDialog(themed).show()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_content).isShown)
        ConfirmDialog(themed).showWithActionVisible(true)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_close).isShown)
    }

    @Test
    fun settingsShowNewVersionOpenPagesAndDeleteTheAccount() {
        logIn()
        server.setAppVersion(99, "9.9.9", false)
        // Only create() runs at first, so the update row can be checked before the rest of the
        // lifecycle runs.
        val controller = Robolectric.buildActivity(SettingActivity::class.java).create()
        val settings = controller.get()
        assertFalse(settings.binding.updateItem.isClickable) // no taps before the version result
        controller.start().postCreate(null).resume().visible()
        assertEquals(View.VISIBLE, settings.binding.logoutButton.visibility)
        // The update row turns clickable only after the version result arrives.
        waitFor("the version result") { settings.binding.updateItem.isClickable }
        assertEquals("新版本：9.9.9", settings.binding.versionText.text.toString())
        settings.binding.updateItem.performClick()
        assertEquals("发现新版本：9.9.9", dialogText(R.id.tv_title))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()

        settings.binding.userProtocolItem.performClick()
        // nextStartedActivity removes each intent as it is read, so each assertion sees only the
        // page just opened.
        assertEquals(UserProtocolActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        settings.binding.userPrivacyItem.performClick()
        assertEquals(UserPrivateActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        settings.binding.webLinkItem.performClick()
        val web = shadowOf(settings).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        // The link's target travels in web_url, the same extra WebActivity reads.
        assertEquals("https://app.example", web.getStringExtra("web_url"))

        logOff(settings)
        // Deletion waits on the backend, so the test polls until the screen finishes.
        waitFor("the account deleted") { settings.isFinishing }
        assertFalse(UserManager.isLoggedIn())
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun logOutEndsTheSessionAndLoggedOutHidesTheButton() {
        // The token is checked live at the backend before and after logging out.
        val token = logIn().accessToken
        assertTrue(sessionValid(token))
        val settings = open()
        settings.binding.logoutButton.performClick()
        // action_first logs out with no confirm dialog. The local user is cleared at once, and
        // only the end of the backend session has to be waited for.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_first).performClick()
        assertFalse(UserManager.isLoggedIn())
        assertTrue(settings.isFinishing)
        waitFor("the session ended at the backend") { !sessionValid(token) }

        // A fresh screen with no stored user hides the logout button.
        assertEquals(View.GONE, open().binding.logoutButton.visibility)
    }

    @Test
    fun logoffFailureKeepsTheUser() {
        val user = logIn()
        // The session was ended elsewhere: the backend refuses the logoff.
        runBlocking { ApiServiceProvider.provide().logout(user.accessToken) }
        val settings = open()
        logOff(settings)
        waitFor("the failure toast") { ShadowToast.getTextOfLatestToast() == "注销失败，请稍后再试" }
        assertFalse(settings.isFinishing)
        // The failed deletion leaves the stored user and its token unchanged.
        assertEquals(user.accessToken, UserManager.getCurrentUser()!!.accessToken)
        assertEquals(View.VISIBLE, settings.binding.logoutButton.visibility)
    }

    @Test
    fun personalisedAdsSwitchReachesTheAdSdk() {
        SdkInitializer().initTTAdSdk()
        waitFor("the ad SDK") { TTAdSdk.isSdkReady() }
        val settings = open()
        // The switch starts on, and the running SDK's config carries value 1.
        assertTrue(settings.binding.adSwitch.isChecked)
        assertTrue(TTAdSdk.getConfig().data.contains("\"value\":\"1\""))

        // Turning the switch off stores false under personalized_advertising and also rewrites the
        // running SDK's config to 0.
        settings.binding.adSwitch.performClick()
        assertFalse(FeatureFlags.getBoolean("personalized_advertising", true))
        assertTrue(TTAdSdk.getConfig().data.contains("\"value\":\"0\""))
        // An SDK set up later (next start) reads the stored choice.
        SdkInitializer().initTTAdSdk()
        assertTrue(TTAdSdk.getConfig().data.contains("\"value\":\"0\""))
    }
}
