package u5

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
            // Cancelling the scope throws CancellationException inside block, which is an
            // Exception, so onError also runs on cancellation. Errors are not caught.
            try {
                block()
            } catch (e: Exception) {
                onError(e)
            }
        }
    }
}

/**
 * `scope.launch(block, onError)`, the same as CoroutineLauncher.launch(scope, block, onError).
 */
fun CoroutineScope.launch(
    block: suspend CoroutineScope.() -> Unit,
    onError: (Throwable) -> Unit = {}
): Job = CoroutineLauncher.launch(this, block, onError)
