package u5

import com.symelix.code.data.User

/**
 * The logged-in user, kept as JSON under the "user" flag; an empty value means nobody is logged
 * in. User carries no VIP field: VIP is the isVip of the ad config the backend sends for the
 * user's token, which is reloaded after a purchase.
 */
class UserManager {
    companion object {
        private const val KEY_USER = "user"

        fun saveUser(user: User) {
            FeatureFlags.put(KEY_USER, JsonUtils.toJson(user))
        }

        fun getCurrentUser(): User? {
            val json = FeatureFlags.getString(KEY_USER, "")
            // Gson fills fields by their declared names, so renaming a User field loses that value
            // for users already saved.
            return if (json.isEmpty()) null else JsonUtils.fromJson(json, User::class.java)
        }

        fun isLoggedIn(): Boolean = getCurrentUser() != null

        /**
         * The cached config's isVip counts only while someone is logged in; after clear it is
         * ignored.
         */
        fun isVip(): Boolean = isLoggedIn() && AdConfigCache.getConfig().isVip

        /**
         * Ads are removed only for VIP users.
         */
        fun isAdFree(): Boolean = isVip()

        fun clear() {
            // Writes "" rather than removing the key; getCurrentUser reads "" as nobody logged in.
            FeatureFlags.put(KEY_USER, "")
        }
    }
}
