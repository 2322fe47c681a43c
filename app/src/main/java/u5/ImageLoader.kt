package u5

import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * Shows an image: an http(s) url is fetched off the main thread, a file, content or resource uri is
 * set at once. A fetch that fails leaves the image view's current (default) image in place.
 */
class ImageLoader {
    companion object {

        /**
         * fragment is the screen the image belongs to: a fetched image is only set while it is there.
         */
        fun load(fragment: Fragment, imageView: ImageView, url: String) {
            val uri = Uri.parse(url)
            if (uri.scheme == "http" || uri.scheme == "https") {
                // lifecycleScope is cancelled when the fragment is destroyed, and a fetch still
                // running then never sets the image. A failure goes to the default onError and is
                // dropped.
                CoroutineLauncher.launch(fragment.lifecycleScope, {
                    // use closes the stream even when decoding throws. decodeStream gives null for
                    // data that is not an image.
                    val bitmap = withContext(Dispatchers.IO) { URL(url).openStream().use(BitmapFactory::decodeStream) }
                    bitmap?.let(imageView::setImageBitmap)
                })
            } else if (uri.scheme == "file" || uri.scheme == "content" || uri.scheme == "android.resource") {
                // Any other scheme, including an empty or relative url, leaves the view unchanged.
                imageView.setImageURI(uri)
            }
        }
    }
}
