package com.symelix.code

import android.Manifest
import android.os.Looper
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.symelix.stubs.SmsInboxProvider
import com.symelix.stubs.server.BackendServer
import com.umeng.commonsdk.UMConfigure
import n6.PrivacyAgreement
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payment.PayHelper
import u5.AdConfigCache
import java.time.Duration

/**
 * What every app test starts from, as a phone would have it: the backend stand-in on a free port with the
 * app pointed at it, READ_SMS granted, the SMS inbox stand-in serving the sample messages, and what the app
 * and the SDK stand-ins keep in statics (which outlive a test in the Robolectric sandbox) as a fresh process
 * has it.
 */
abstract class AppTest {
    lateinit var server: BackendServer

    @Before
    fun startHost() {
        server = BackendServer()
        // Port 0 lets the server pick a free port; the returned base url goes to the property the
        // app reads.
        System.setProperty("api.base.url", server.start(0))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS)
        SmsInboxProvider.setMessages(SmsInboxProvider.sampleMessages())
        Robolectric.setupContentProvider(SmsInboxProvider::class.java, "sms")
        // These statics outlive a test in the sandbox, so each is reset to what a fresh process
        // has.
        UMConfigure.isInit = false
        PrivacyAgreement.setAgreed(false)
        TTAdSdk.init(RuntimeEnvironment.getApplication(), null)
        PayHelper.setAnswerPaid(false)
        AdConfigCache.setAdEnabled(true)
        AdConfigCache.setHomeAdShown(false)
        AdConfigCache.setSplashShowing(false)
    }

    @After
    fun stopHost() {
        // Stops the server so the next test starts a new one with fresh state.
        server.stop()
    }

    /** Runs the main looper (and its clock) until [done] holds: network answers arrive on real threads. */
    fun waitFor(what: String, timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            // Fails the test, naming what it waited for, once the timeout passes.
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // idleFor advances the looper clock 100 ms per round, so delayed posts such as timers
            // fire. The sleep gives network threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}
