package u5

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/**
 * Keeps screens in the system's locale.
 */
class LocaleHelper {
    companion object {

        /**
         * The context argument is not read. The result is the first of the system's locales,
         * whatever the app has set.
         */
        fun getLocale(context: Context): Locale =
            ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0)

        /**
         * The context with its configuration set to the locale.
         */
        fun wrapContext(context: Context): Context {
            // A copy, so the context's own configuration object is not changed.
            val config = Configuration(context.resources.configuration)
            config.setLocale(getLocale(context))
            return context.createConfigurationContext(config)
        }

        /**
         * Makes the locale the default and updates the activity's base resources to it.
         */
        fun applyLocale(activity: Activity, locale: Locale) {
            Locale.setDefault(locale)
            val resources = activity.baseContext.resources
            // Unlike wrapContext, this changes the base resources' configuration object in place.
            val config = resources.configuration
            config.setLocale(locale)
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }
}
