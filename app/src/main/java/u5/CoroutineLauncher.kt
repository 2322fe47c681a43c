package u5

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs block in scope and hands any failure to onError. A ViewModel's scope runs on the main
 * thread, so both run there; the backend calls are suspend calls that do not block it.
 */
class CoroutineLauncher {
    companion object {

        fun launch(
            scope: CoroutineScope,
            block: suspend CoroutineScope.() -> Unit,
            onError: (Throwable) -> Unit = {}
        ): Job = scope.launch {
            try {
                block()
            } catch (e: Exception) {
                onError(e)
            }
        }

        /**
         * A chat message time, for example "2024-05-01 08:30".
         */
        @JvmStatic
        fun formatTime(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(time))
    }
}

/**
 * `scope.launch(block, onError)`, the same as CoroutineLauncher.launch(scope, block, onError).
 */
fun CoroutineScope.launch(
    block: suspend CoroutineScope.() -> Unit,
    onError: (Throwable) -> Unit = {}
): Job = CoroutineLauncher.launch(this, block, onError)
