package u5

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.core.content.pm.PackageInfoCompat
import com.symelix.code.PickUpApplication
import java.util.Locale

/**
 * The installed build's version and distribution channel, the current language and the app id used
 * in web resource paths.
 */
class AppInfo {
    companion object {

        private fun packageInfo(): PackageInfo {
            val context = PickUpApplication.getContext()
            return context.packageManager.getPackageInfo(context.packageName, 0)
        }

        /**
         * The version code is taken to fit in an Int; toInt() drops the upper 32 bits of the long
         * code.
         */
        fun getVersionCode(): Int = PackageInfoCompat.getLongVersionCode(packageInfo()).toInt()

        /**
         * The manifest may leave versionName out; the result is then "".
         */
        fun getVersionName(): String = packageInfo().versionName ?: ""

        fun getChannel(): String = "official"

        /**
         * Language and country, for example "zh_CN", "zh_TW" or "en_US".
         */
        val language: String
            get() = Locale.getDefault().let { "${it.language}_${it.country}" }

        /**
         * The web pages exist in Chinese ("zh") and English ("en"); every other language gets the
         * English ones.
         */
        fun resourceDir(): String = if (Locale.getDefault().language == "zh") "zh" else "en"

        fun getAppId(): String = PickUpApplication.getContext().packageName

        /**
         * Opens the url in the app that handles it, limited to packageName and className when
         * they are not empty. Throws when no app can open it.
         */
        fun openUrl(url: String, packageName: String, className: String) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // The application context, not an activity, starts it, and that needs NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (packageName.isNotEmpty()) intent.setPackage(packageName)
            // The class is looked up inside packageName, so className is only used together with
            // it.
            if (className.isNotEmpty()) intent.setClassName(packageName, className)
            PickUpApplication.getContext().startActivity(intent)
        }
    }
}
