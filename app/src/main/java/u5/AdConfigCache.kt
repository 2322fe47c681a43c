package u5

import com.symelix.code.data.AdConfig
import com.symelix.code.data.AdIds
import com.symelix.code.data.SmsRegex

/**
 * The ad config last fetched from the backend, which AdConfigViewModel stores as JSON under
 * "ad_config", the SMS rules parsed from its smsRegexJson, and the ad states of this process.
 * Nothing stored yet gives a default AdConfig and empty SMS rules.
 */
class AdConfigCache {
    companion object {
        private var loadedJson: String? = null
        private var current = AdConfig()
        private var smsRegex = SmsRegex()

        /**
         * These states last only for the process. A new process starts with ads enabled and no
         * splash or home ad shown.
         */
        private var splashAdShowing = false
        private var adsEnabled = true
        private var homeAdDone = false

        fun getConfig(): AdConfig {
            load()
            return current
        }

        /**
         * Parses the stored config again, dropping any change made to the cached one.
         */
        fun refresh() {
            // json is a non-null String, so a null loadedJson differs from any stored value and
            // forces a parse.
            loadedJson = null
            load()
        }

        /**
         * True for any stored text, even text that does not parse.
         */
        fun isAdConfigLoaded(): Boolean = FeatureFlags.getString("ad_config", "").isNotEmpty()

        /**
         * The SMS rules of the current config.
         */
        fun appConfig(): SmsRegex {
            load()
            return smsRegex
        }

        /**
         * A config without adIds gives a new default AdIds on each call.
         */
        fun getAdIds(): AdIds = getConfig().adIds ?: AdIds()

        fun setSplashShowing(showing: Boolean) {
            splashAdShowing = showing
        }

        fun setAdEnabled(enabled: Boolean) {
            adsEnabled = enabled
        }

        fun setHomeAdShown(shown: Boolean) {
            homeAdDone = shown
        }

        /**
         * The home interstitial is forced once when splash ads are on but none was shown at this
         * start, while ads are enabled.
         */
        fun shouldForceHomeAd(): Boolean =
            adsEnabled && !homeAdDone && getConfig().splashAd && !splashAdShowing

        /**
         * Parses only when the stored JSON differs from the one the cache was built from.
         */
        @Synchronized
        private fun load() {
            val json = FeatureFlags.getString("ad_config", "")
            // On the first call loadedJson is null, so even an empty stored string differs from it
            // and yields the default AdConfig.
            if (json == loadedJson) return
            loadedJson = json
            current = if (json.isEmpty()) AdConfig() else JsonUtils.fromJson(json, AdConfig::class.java)
            val regexJson = current.smsRegexJson
            smsRegex = if (regexJson.isNullOrEmpty()) SmsRegex() else JsonUtils.fromJson(regexJson, SmsRegex::class.java)
        }
    }
}
