package u5

import android.app.Activity

/**
 * The activities created and not yet released, oldest first.
 */
class ActivityStack {
    companion object {
        /**
         * Holds strong references, so an activity stays reachable until remove is called.
         */
        private val activities = ArrayList<Activity>()

        fun add(activity: Activity) {
            activities.add(activity)
        }

        fun remove(activity: Activity) {
            activities.remove(activity)
        }
    }
}
