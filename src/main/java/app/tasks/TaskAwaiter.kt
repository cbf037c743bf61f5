/*
 * Suspends a coroutine until a Play services Task finishes, then returns its result, rethrows its
 * exception or signals cancellation.
 */
package app.tasks

import com.google.android.gms.tasks.CancellationTokenSource as CancellationToken
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> awaitTask(task: Task<T>): T? {
    return awaitTaskCancellable(task, null)
}

private suspend fun <T> awaitTaskCancellable(task: Task<T>, cancellationToken: CancellationToken?): T? {
    // An already finished task is read directly: a failure is thrown first, then cancellation,
    // then the result is returned.
    if (task.isComplete) {
        task.exception?.let { throw it }
        if (task.isCanceled) {
            throw CancellationException("Task $task was cancelled normally.")
        }
        return task.result
    }
    return suspendCancellableCoroutine { cont ->
        task.addOnCompleteListener(DirectExecutor) {
            // A failed task resumes with its exception, a cancelled one cancels the coroutine, and
            // any other resumes with the result.
            it.exception?.let { cont.resumeWithException(it) }
                ?: (if (it.isCanceled) cont.cancel() else cont.resume(it.result))
        }
        // awaitTask passes no token, so cancelling the coroutine does not reach the task.
        cancellationToken?.let {
            cont.invokeOnCancellation { cancellationToken.cancel() }
        }
    }
}
