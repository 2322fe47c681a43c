/*
 * Each call reads the application's current display metrics, and each conversion rounds to the
 * nearest whole number.
 */
package u5

import android.util.DisplayMetrics
import com.symelix.code.PickUpApplication

/**
 * Unit conversion and screen size from the app's display metrics.
 */
class DensityUtil {
    companion object {

        private fun metrics(): DisplayMetrics = PickUpApplication.getContext().resources.displayMetrics

        /**
         * Adding 0.5 before truncating rounds to the nearest value: 3 dp at density 2.75 gives
         * 8.25 + 0.5 = 8.75, so 8 px.
         */
        fun dp2px(dp: Int): Int = (dp * metrics().density + 0.5f).toInt()

        fun px2dp(px: Int): Int = (px / metrics().density + 0.5f).toInt()

        fun spToPx(sp: Int): Int = (sp * metrics().scaledDensity + 0.5f).toInt()

        fun screenWidth(): Int = metrics().widthPixels
    }
}
