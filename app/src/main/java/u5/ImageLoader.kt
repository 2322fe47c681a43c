package u5

import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.Fragment

/**
 * Shows images that are on the device. No image library is served here, so nothing is fetched
 * over the network: an http(s) url leaves the image view's current (default) image in place.
 */
class ImageLoader {
    companion object {

        /**
         * fragment is the screen the image belongs to; local images load at once, so nothing is
         * tied to its lifecycle.
         */
        fun load(fragment: Fragment, imageView: ImageView, url: String) {
            val uri = Uri.parse(url)
            if (uri.scheme == "file" || uri.scheme == "content" || uri.scheme == "android.resource") {
                imageView.setImageURI(uri)
            }
        }
    }
}
