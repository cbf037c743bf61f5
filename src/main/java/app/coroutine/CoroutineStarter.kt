package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object CoroutineStarter {
    fun <R, T> startCoroutine(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>
    ) {
        // The value returned by updateThreadContext is handed back to restoreThreadContext in
        // finally, so it is restored even when the block throws.
        val actualCompletion = DebugProbes.probeCoroutineCreated(completion)
        val result = try {
            val context = completion.context
            val oldValue = ThreadContexts.updateThreadContext(context, null)
            try {
                block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
            } finally {
                ThreadContexts.restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            // A throw while starting goes to the completion instead of the caller.
            actualCompletion.resumeWith(Result.failure(e))
            return
        }
        // If the block suspended, it resumes the completion itself later.
        if (result !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            actualCompletion.resumeWith(Result.success(result as T))
        }
    }

    fun <T, R> executeInScope(
        coroutine: ScopeCoroutine<T>,
        receiver: R,
        block: suspend R.() -> T
    ): Any? {
        // A synchronous throw is wrapped as CompletedExceptionally so it passes through
        // makeCompletingOnce like any other result.
        val completion: Any? = try {
            block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }

        return if (completion === COROUTINE_SUSPENDED) {
            COROUTINE_SUSPENDED
        } else {
            // A COMPLETING_WAITING_CHILDREN result is reported as suspended, and a
            // CompletedExceptionally result rethrows its wrapped throwable.
            when (val result = coroutine.makeCompletingOnce(completion)) {
                JobStates.COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                is CompletedExceptionally -> throw result.cause
                else -> JobStates.unboxState(result)
            }
        }
    }
}
