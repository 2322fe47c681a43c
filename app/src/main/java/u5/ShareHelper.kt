/*
 * Text is shared as plain text through the system chooser, and web pages open in WebActivity,
 * which is handed the title and url.
 */
package u5

import android.app.Activity
import android.content.Intent
import com.symelix.code.activity.WebActivity

/**
 * Sharing text to other apps and opening web pages in the app.
 */
class ShareHelper {
    companion object {

        fun shareText(activity: Activity, title: String, text: String) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, text)
            // The chooser asks for a target app every time; title only heads the chooser and is
            // not sent with the text.
            activity.startActivity(Intent.createChooser(intent, title))
        }

        fun openWebPage(activity: Activity, title: String, url: String) {
            WebActivity.start(activity, title, url)
        }
    }
}
