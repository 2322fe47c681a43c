package u5

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.symelix.code.PickUpApplication
import com.symelix.code.SdkInitializer

/**
 * The start permission request, the ad personalisation switch and the store page.
 */
class AppActionHelper {
    companion object {
        /**
         * Asked for at start: the SMS inbox is what the app reads.
         */
        private val permissions = arrayOf(Manifest.permission.READ_SMS)

        /**
         * The launcher is registered on the registry with a key and no lifecycle owner, so it can
         * be made at any time but stays registered until unregister is called.
         */
        private var launcher: ActivityResultLauncher<Array<String>>? = null

        /**
         * Runs once the user has answered the request, granted or not.
         */
        var callback: (() -> Unit)? = null

        val isPermissionGranted: Boolean
            get() = permissions.all {
                ContextCompat.checkSelfPermission(PickUpApplication.getContext(), it) == PackageManager.PERMISSION_GRANTED
            }

        /**
         * Asks for the permissions; when they are already held the answer comes at once.
         */
        fun requestPermission(activity: ComponentActivity) {
            // A second request first drops the earlier registration under the same
            // "start_permission" key, so only one launcher and result handler are live.
            launcher?.unregister()
            launcher = activity.activityResultRegistry.register(
                "start_permission",
                ActivityResultContracts.RequestMultiplePermissions()
            ) { callback?.invoke() }
            launcher?.launch(permissions)
        }

        /**
         * Call when the screen goes away. The registration is not removed by itself, and clearing
         * callback stops a late answer from running it.
         */
        fun release() {
            launcher?.unregister()
            launcher = null
            callback = null
        }

        /**
         * Hands personal_ads_type "1" or "0" to a running ad SDK; an SDK started later reads the
         * stored switch itself (SdkInitializer).
         */
        fun setAdPersonalization(value: String) {
            // Before the SDK is ready nothing is sent; the stored switch covers that start.
            if (TTAdSdk.isSdkReady()) {
                TTAdSdk.updateAdConfig(TTAdConfig.Builder().data(SdkInitializer().buildPersonalAdsData(value)).build())
            }
        }

        /**
         * Opens the app's page in the store.
         */
        fun rateApp(activity: Activity) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
        }
    }
}
