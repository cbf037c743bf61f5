package app.coroutine

import app.coroutine.JobStates as z0_2
import app.coroutine.ScopeCoroutine as A_2
import app.coroutine.ThreadContexts as I_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import app.coroutine.DebugProbes as h_2

object CoroutineStarter {
    fun <R, T> startCoroutine(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>
    ) {
        // The value returned by I_2.c is handed back to I_2.a in finally, so it is restored even
        // when the block throws.
        val actualCompletion = h_2.a(completion)
        val result = try {
            val context = completion.context
            val oldValue = I_2.c(context, null)
            try {
                block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
            } finally {
                I_2.a(context, oldValue)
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
        coroutine: A_2<T>,
        receiver: R,
        block: suspend R.() -> T
    ): Any? {
        // A synchronous throw is wrapped as J7.A_2 so it passes through m0 like any other result.
        val completion: Any? = try {
            block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }

        return if (completion === COROUTINE_SUSPENDED) {
            COROUTINE_SUSPENDED
        } else {
            // A z0_2.b result is reported as suspended, and a J7.A_2 result rethrows its wrapped
            // throwable.
            when (val result = coroutine.m0(completion)) {
                z0_2.b -> COROUTINE_SUSPENDED
                is CompletedExceptionally -> throw result.a
                else -> z0_2.h(result)
            }
        }
    }
}
