package app.flow2

import app.flowinternal.SafeCollector
import kotlin.coroutines.coroutineContext

/**
 * Base class for flows that are collected through a [SafeCollector] wrapper.
 */
public abstract class AbstractFlow<T : Any> : Flow2<T> {
    /**
     * Collects this flow into the given [FlowCollector] through a [SafeCollector],
     * releasing the wrapper's intercepted continuation afterwards.
     */
    public final override suspend fun collect(collector: FlowCollector<T>) {
        // The wrapper captures the collecting coroutine's context when collection starts.
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            collectSafely(safeCollector)
        } finally {
            // Runs after normal completion and after a failure or cancellation inside
            // collectSafely.
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * Emits the values of this flow into the already wrapped [collector].
     */
    public abstract suspend fun collectSafely(collector: FlowCollector<T>)

}
