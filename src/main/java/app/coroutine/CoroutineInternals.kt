package app.coroutine

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

// Public-API stand-ins for the kotlinx.coroutines internals CoroutineStarter was built on
// (the member names are the ones it calls).

/** probeCoroutineCreated: the completion itself while no debug probes are installed. */
internal object DebugProbes {
    fun <T> probeCoroutineCreated(completion: Continuation<T>): Continuation<T> = completion
}

/** updateThreadContext / restoreThreadContext over the context's ThreadContextElements. */
internal object ThreadContexts {
    @Suppress("UNCHECKED_CAST")
    fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? =
        context.fold(ArrayList<Pair<ThreadContextElement<Any?>, Any?>>()) { states, element ->
            if (element is ThreadContextElement<*>) {
                val e = element as ThreadContextElement<Any?>
                states.add(e to e.updateThreadContext(context))
            }
            states
        }

    @Suppress("UNCHECKED_CAST")
    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        (oldState as? List<Pair<ThreadContextElement<Any?>, Any?>>)?.asReversed()?.forEach { (e, state) ->
            e.restoreThreadContext(context, state)
        }
    }
}

/** A coroutine that completes a scope. */
abstract class ScopeCoroutine<T> : Continuation<T> {
    abstract fun makeCompletingOnce(proposedUpdate: Any?): Any?
}

/** The completion states of a job. */
internal object JobStates {
    @JvmField
    val COMPLETING_WAITING_CHILDREN: Any = Any()

    fun unboxState(state: Any?): Any? = state
}

/** A job's state after a failure. */
class CompletedExceptionally(@JvmField val cause: Throwable)
