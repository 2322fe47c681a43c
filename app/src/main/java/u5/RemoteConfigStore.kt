package u5

import android.content.Context
import com.symelix.code.PickUpApplication

/**
 * Config values kept for the SDKs (for example the ad mediation "site_config" JSON); a key never
 * stored gives an empty string.
 */
class RemoteConfigStore {
    companion object {

        /**
         * This is a separate "remote_config" file, apart from FeatureFlags' "feature_flags"; this
         * class only reads it.
         */
        fun getString(key: String): String =
            PickUpApplication.getContext().getSharedPreferences("remote_config", Context.MODE_PRIVATE)
                .getString(key, "") ?: ""
    }
}
