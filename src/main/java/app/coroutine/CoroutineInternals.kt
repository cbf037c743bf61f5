package app.coroutine

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

// Public-API stand-ins for the kotlinx.coroutines internals CoroutineStarter was built on
// (the member names are the ones it calls).

/** probeCoroutineCreated: the completion itself while no debug probes are installed. */
internal object DebugProbes {
    fun <T> a(completion: Continuation<T>): Continuation<T> = completion
}

/** updateThreadContext (c) / restoreThreadContext (a) over the context's ThreadContextElements. */
internal object ThreadContexts {
    @Suppress("UNCHECKED_CAST")
    fun c(context: CoroutineContext, countOrElement: Any?): Any? =
        context.fold(ArrayList<Pair<ThreadContextElement<Any?>, Any?>>()) { states, element ->
            if (element is ThreadContextElement<*>) {
                val e = element as ThreadContextElement<Any?>
                states.add(e to e.updateThreadContext(context))
            }
            states
        }

    @Suppress("UNCHECKED_CAST")
    fun a(context: CoroutineContext, oldState: Any?) {
        (oldState as? List<Pair<ThreadContextElement<Any?>, Any?>>)?.asReversed()?.forEach { (e, state) ->
            e.restoreThreadContext(context, state)
        }
    }
}

/** A coroutine that completes a scope: m0 is makeCompletingOnce. */
abstract class ScopeCoroutine<T> : Continuation<T> {
    abstract fun m0(proposedUpdate: Any?): Any?
}

/** The completion states of a job: b is "waiting for children", h unboxes a state. */
internal object JobStates {
    @JvmField
    val b: Any = Any()

    fun h(state: Any?): Any? = state
}

/** A job's state after a failure. */
class CompletedExceptionally(@JvmField val a: Throwable)
