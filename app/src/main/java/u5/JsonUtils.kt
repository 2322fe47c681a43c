package u5

import com.google.gson.Gson

/**
 * JSON through Gson, with field names as they are declared.
 */
class JsonUtils {
    companion object {
        /**
         * Gson instances are thread-safe, so one is shared by every caller.
         */
        private val gson = Gson()

        fun toJson(any: Any): String = gson.toJson(any)

        fun <T> fromJson(json: String, clazz: Class<T>): T = gson.fromJson(json, clazz)
    }
}
