/*
 * Coroutine dispatcher that posts blocks and delayed resumes to one Android Handler. Its immediate
 * variant is a second instance with invokeImmediately set, which skips dispatch when the caller
 * already runs on the handler's looper.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.threading

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/** Dispatches onto [handler]'s thread; immediate when already on it. */
internal class HandlerDispatcher(private val handler: Handler, private val invokeImmediately: Boolean = false) : MainThreadBase() {
    /**
     * Each read creates a new instance unless this one is already immediate.
     */
    override val immediate: MainCoroutineDispatcher
        get() = if (invokeImmediately) this else HandlerDispatcher(handler, true)

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        // resumeUndispatched resumes the continuation directly on the handler thread, without
        // going through a second dispatch.
        val block = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        // The delay is capped at Long.MAX_VALUE / 2, so the handler's uptime plus delay cannot
        // overflow.
        handler.postDelayed(block, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))
        // Cancelling the coroutine removes the pending resume, so it never fires after
        // cancellation.
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }
}
