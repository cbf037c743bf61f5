/*
 * Adapts the library's flow and channel types for flow operators with aliases for Flow and
 * FlowCollector, a cancellation check and a channel flow. Collecting a ChannelFlow runs produce
 * inside channelFlow, then applies its buffer and context settings. BlockChannelFlow takes its
 * values from a block, and create yields a copy under new settings.
 */
package app.flow2

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.CoroutineContext

// The kotlinx.coroutines flow types this copy of its operators is written against.
typealias Flow2<T> = Flow<T>

typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>

/**
 * Throws CancellationException once the collecting coroutine is no longer active.
 */
internal suspend fun FlowCollector<*>.ensureActive() = currentCoroutineContext().ensureActive()

/**
 * Wraps a failure in a CancellationException unless it already is one; a null cause cancels with
 * no cause.
 */
internal fun ReceiveChannel<*>.cancelConsumed(cause: Throwable?) =
    cancel(cause?.let { it as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed", it) })

/** A flow that sends its values through a channel, run in [context] and buffered by [capacity]. */
abstract class ChannelFlow<T>(
    val context: CoroutineContext,
    val capacity: Int,
    val onBufferOverflow: BufferOverflow,
) : Flow<T> {
    protected abstract fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T>

    protected abstract suspend fun produce(scope: ProducerScope<T>)

    // flowOn is applied after buffer, so the producer runs in context while the collector keeps
    // its own.
    override suspend fun collect(collector: FlowCollector<T>) =
        channelFlow<T> { produce(this) }.buffer(capacity, onBufferOverflow).flowOn(context).collect(collector)
}

/** A channel flow whose values come from [block]. */
open class BlockChannelFlow<T>(
    private val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    /**
     * Keeps the same block, so the copy produces the same values under the new settings.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        BlockChannelFlow(block, context, capacity, onBufferOverflow)

    override suspend fun produce(scope: ProducerScope<T>) = block(scope)
}
