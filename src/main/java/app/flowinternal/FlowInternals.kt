package app.flowinternal

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// Public-API stand-ins for the kotlinx.coroutines flow internals of app.flow2.

/** Emits into [collector] while the collecting coroutine is active. */
class SafeCollector<T>(private val collector: FlowCollector<T>, val collectContext: CoroutineContext) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        currentCoroutineContext().ensureActive()
        collector.emit(value)
    }

    fun releaseIntercepted() {
    }
}

/** A flow that takes new context and buffer settings into itself. */
interface CopyableFlow<T> : Flow<T> {
    fun copyWith(
        context: CoroutineContext = EmptyCoroutineContext,
        capacity: Int = Channel.BUFFERED,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    ): Flow<T>
}

/** [flow] run in [context] and buffered by [capacity]. */
class ChannelFlowOperator<T>(
    private val flow: Flow<T>,
    private val context: CoroutineContext = EmptyCoroutineContext,
    private val capacity: Int = Channel.BUFFERED,
    private val onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
) : CopyableFlow<T> {
    override fun copyWith(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> =
        ChannelFlowOperator(flow, this.context + context, capacity, onBufferOverflow)

    override suspend fun collect(collector: FlowCollector<T>) =
        flow.flowOn(context).buffer(capacity, onBufferOverflow).collect(collector)
}
