package u5

import com.symelix.code.PickUpApplication
import java.util.Locale

/**
 * The current language and the app id used in web resource paths.
 */
class AppInfo2 {
    companion object {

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
    }
}
