/*
 * Tests the in-app web screens by calling the WebView's clients by hand through Robolectric's
 * shadow; progress, errors, finished loads, links and history are all fed in as calls. openWeb
 * starts WebActivity with title and web_url extras. UserProtocolActivity is opened bare and loads
 * its own page. Titles are read from the title bar to see whether the page's title or the given
 * title wins.
 */
package com.symelix.code

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.symelix.code.activity.UserProtocolActivity
import com.symelix.code.activity.WebActivity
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

@RunWith(RobolectricTestRunner::class)
class WebTest : AppTest() {

    /**
     * The title and web_url extras are the only inputs WebActivity gets here.
     */
    private fun openWeb(title: String, url: String) = Robolectric.buildActivity(WebActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java).putExtra("title", title).putExtra("web_url", url)).setup().get()

    private fun titleOf(page: Activity) = page.findViewById<TextView>(R.id.tv_title_text).text.toString()

    @Test
    fun webPageLoadsShowsProgressSyncsTitleAndGoesBackThroughHistory() {
        val page = openWeb("", "https://app.example/help.html")
        val web = page.webView!!
        assertEquals("https://app.example/help.html", shadowOf(web).lastLoadedUrl)
        val progress = page.findViewById<ProgressBar>(R.id.progress_bar)
        // Progress below 100 shows the bar with that exact value.
        shadowOf(web).webChromeClient.onProgressChanged(web, 40)
        assertEquals(View.VISIBLE, progress.visibility)
        assertEquals(40, progress.progress)
        // The example host can't be reached: the load fails and finishes, the screen stays usable.
        shadowOf(web).webViewClient.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", web.url)
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        shadowOf(web).webViewClient.onPageFinished(web, web.url)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, progress.visibility)
        // With an empty title extra, the bar shows the WebView's own title once the page finishes.
        assertEquals(web.title, titleOf(page))

        // A plain https link returns false, so the WebView loads it itself.
        assertFalse(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://app.example/faq.html"))
        // A link followed inside the page: the WebView keeps both pages in its history.
        shadowOf(web).pushEntryToHistory("https://app.example/help.html")
        shadowOf(web).pushEntryToHistory("https://app.example/faq.html")
        // Back first steps through the WebView's history; the page finishes only when no history
        // is left.
        page.onBackPressed()
        assertEquals("https://app.example/help.html", web.url)
        assertFalse(page.isFinishing)
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test
    fun protocolPageKeepsItsOwnTitle() {
        val page = Robolectric.buildActivity(UserProtocolActivity::class.java).setup().get()
        val web = page.webView!!
        // Opened with no extras, the protocol page loads its own fixed URL.
        assertEquals("https://app.example/resource/en/protocol.html", shadowOf(web).lastLoadedUrl)
        shadowOf(web).webViewClient.onPageFinished(web, web.url)
        shadowOf(Looper.getMainLooper()).idle()
        // Its title stays 用户协议 after the load, where WebActivity with an empty title takes the
        // page's title.
        assertEquals("用户协议", titleOf(page))
    }

    @Test
    fun telLinkAsksBeforeLeaving() {
        val page = openWeb("帮助", "https://app.example/help.html")
        val web = page.webView!!
        // A tel: link is intercepted and first shows a confirm dialog; nothing starts until it is
        // confirmed.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "tel:10086"))
        assertEquals("打开外部应用", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_title).text.toString())
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertNull(app.peekNextStartedActivity())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        // The dial intent is captured on the application's shadow as ACTION_VIEW with the tel URI.
        val dial = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, dial.action)
        assertEquals("tel:10086", dial.dataString)
        // The given title stays the same after leaving for the external app.
        assertEquals("帮助", titleOf(page))
    }
}
