package com.symelix.code

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.symelix.code.activity.MainActivity
import com.symelix.code.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * README's start command (`./start`), not a test: starts the app from its launcher activity in Robolectric,
 * with the backend stand-in and the sample SMS inbox (AppTest), agrees to the privacy dialog and goes on to
 * the main screen and its tabs. Prints the visible texts of each screen and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp : AppTest() {
    /**
     * Resolved against the test run's working directory. It is created up front so each PNG can be
     * written without checking for the folder.
     */
    private val screens = File("target/screens").apply { mkdirs() }
    /**
     * Numbers the screens across calls to show(), for both the heading and the file name. For
     * example, the third screen's second window is written to 03-1.png.
     */
    private var count = 0

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The dialog comes up after setup() returns, so the test waits for it instead of reading
        // it at once.
        waitFor("the privacy dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        show("启动 · 隐私协议", splash)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()

        waitFor("the splash ad or the main screen", 20000) {
            shadowOf(splash).peekNextStartedActivity() != null || splash.findViewById<ViewGroup>(R.id.ad_container).childCount > 0
        }
        // Either outcome ends the wait above. Only when no activity was started yet is the splash
        // ad on screen and worth a capture.
        if (shadowOf(splash).peekNextStartedActivity() == null) {
            show("开屏广告", splash)
            waitFor("the main screen", 20000) { shadowOf(splash).peekNextStartedActivity() != null }
        }

        // Robolectric does not start the next activity itself. It is built here from the intent
        // the splash asked for. nextStartedActivity also removes that intent, so it is read only
        // once, after the peeks.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // recycler_view may not be in the tree yet; null counts as 0 and keeps the wait going.
        waitFor("the pick-up list", 20000) { main.findViewById<ViewGroup>(R.id.recycler_view)?.childCount ?: 0 > 0 }
        // the home interstitial (a placeholder ad over the screen) plays for a few seconds, then closes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        show("首页 · 取件码", main)

        main.findViewById<View>(R.id.tab_setting).performClick()
        // True only once the menu is laid out and on screen, not merely added.
        waitFor("the Mine tab", 20000) { main.findViewById<View>(R.id.rv_menu)?.getGlobalVisibleRect(Rect()) == true }
        show("我的", main)
    }

    /** Prints the visible texts of the activity and its showing dialogs, and draws each window to a PNG. */
    private fun show(name: String, activity: Activity) {
        // The activity's own window comes first, so index 0 in a file name is always the activity.
        val windows = listOf(activity.window.decorView) +
            ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }
        println("\n=== ${++count}. $name (${activity.javaClass.simpleName}) ===")
        windows.forEachIndexed { i, root ->
            texts(root).forEach { println("  $it") }
            // A window not laid out yet has a size of 0, and createBitmap rejects a zero width or
            // height.
            if (root.width > 0 && root.height > 0) {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                val file = File(screens, "%02d-%d.png".format(count, i))
                // PNG is lossless, so the quality of 100 is ignored.
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("  -> ${file.path}")
            }
        }
    }

    private fun texts(view: View): List<String> = when {
        // A view that is hidden or clipped off screen gives nothing, and neither do its children.
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
