package u5

import android.content.Context
import android.content.SharedPreferences
import com.symelix.code.PickUpApplication

/**
 * The app's key/value settings, kept in one SharedPreferences file. Ad show counters are kept per
 * ad id and per calendar day, so a new day starts every ad's count again at 0.
 */
class FeatureFlags {
    companion object {

        private fun prefs(): SharedPreferences =
            PickUpApplication.getContext().getSharedPreferences("feature_flags", Context.MODE_PRIVATE)

        /**
         * A key never written gives the default, 0 unless given.
         */
        fun getInt(key: String, default: Int = 0): Int = prefs().getInt(key, default)

        fun putInt(key: String, value: Int) {
            // apply() writes to disk in the background; a read right after still sees the new
            // value.
            prefs().edit().putInt(key, value).apply()
        }

        fun getBoolean(key: String, default: Boolean): Boolean = prefs().getBoolean(key, default)

        fun putBoolean(key: String, value: Boolean) {
            prefs().edit().putBoolean(key, value).apply()
        }

        fun getString(key: String, default: String): String = prefs().getString(key, default) ?: default

        fun put(key: String, value: String) {
            prefs().edit().putString(key, value).apply()
        }

        /**
         * Counts one more show of the ad today.
         */
        fun recordAdShown(adId: String) {
            // The day key is written with every show. The first show of a new day therefore stores
            // 1, not yesterday's count plus 1.
            val count = shownToday(adId) + 1
            put("ad_show_day_$adId", today())
            putInt("ad_show_count_$adId", count)
        }

        /**
         * True when the ad has been shown at least limit times today.
         */
        fun checkLimit(adId: String, limit: Int): Boolean = shownToday(adId) >= limit

        /**
         * A stored day other than today counts as 0. The old count stays stored until the next
         * recordAdShown overwrites it.
         */
        private fun shownToday(adId: String): Int =
            if (getString("ad_show_day_$adId", "") == today()) getInt("ad_show_count_$adId") else 0

        /**
         * Local calendar day in the default time zone; a time zone change moves where a day
         * starts.
         */
        private fun today(): String = System.currentTimeMillis().formatDate()
    }
}
