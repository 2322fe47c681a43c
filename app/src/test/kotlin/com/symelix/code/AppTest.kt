package com.symelix.code

import android.Manifest
import android.os.Looper
import com.symelix.stubs.SmsInboxProvider
import com.symelix.stubs.server.BackendServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What every app test starts from, as a phone would have it: the backend stand-in on a free port with the
 * app pointed at it, READ_SMS granted and the SMS inbox stand-in serving the sample messages.
 */
abstract class AppTest {
    lateinit var server: BackendServer

    @Before
    fun startHost() {
        server = BackendServer()
        System.setProperty("api.base.url", server.start(0))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS)
        SmsInboxProvider.setMessages(SmsInboxProvider.sampleMessages())
        Robolectric.setupContentProvider(SmsInboxProvider::class.java, "sms")
    }

    @After
    fun stopHost() {
        server.stop()
    }

    /** Runs the main looper (and its clock) until [done] holds: network answers arrive on real threads. */
    fun waitFor(what: String, timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}
