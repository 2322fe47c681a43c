package u5

import android.app.Activity
import android.os.SystemClock

/**
 * Every caller (update now, rate the app, the rating menu item) leads to the app's store page.
 */
class VipHelper {
    companion object {
        /**
         * Null until the first open, so the first tap is never dropped.
         */
        private var lastOpenTime: Long? = null

        /**
         * With checkClick, a second tap within a second of the last one is dropped.
         */
        fun openVipPage(activity: Activity, checkClick: Boolean = false) {
            val now = SystemClock.elapsedRealtime()
            // elapsedRealtime does not follow the wall clock, so changing the device time cannot
            // block a tap or let one through. The time is stored even without checkClick.
            if (checkClick && lastOpenTime?.let { now - it < 1000 } == true) return
            lastOpenTime = now
            AppActionHelper.rateApp(activity)
        }
    }
}
