package u5

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Day boundaries for the SMS date filter, and chat message times.
 */
class TimeUtils {
    companion object {

        /**
         * The start of the day days - 1 days before today: 1 is today's midnight, 3 takes in today
         * and the two days before.
         */
        fun daysAgo(days: Int): Long {
            // The boundaries are local midnights in the default time zone.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            // For example, days = 3 on the 10th gives midnight at the start of the 8th, and 0
            // gives tomorrow's midnight. add carries across month and year ends.
            calendar.add(Calendar.DAY_OF_YEAR, 1 - days)
            return calendar.timeInMillis
        }

        /**
         * A chat message time, for example "2024-05-01 08:30".
         */
        @JvmStatic
        fun formatTime(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(time))
    }
}

/**
 * The calendar day of a time in milliseconds, for example "2024-05-01".
 */
fun Long.formatDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(this))
