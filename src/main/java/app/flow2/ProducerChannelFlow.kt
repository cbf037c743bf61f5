/*
 * Runs a producer block as a channel flow and, once the block returns, requires that the channel
 * is already closed for send. The create method rebuilds the flow with the same block under new
 * context, capacity or overflow settings.
 */
package app.flow2

import app.flow2.ChannelFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Channel flow driven by a producer block that has to close the channel before it returns.
 */
private class ProducerChannelFlow<T : Any>(
    private val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : BlockChannelFlow<T>(block, context, capacity, onBufferOverflow) {

    /**
     * Builds a new instance that shares the block, leaving this one unchanged.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        ProducerChannelFlow(block, context, capacity, onBufferOverflow)

    override suspend fun produce(scope: ProducerScope<T>) {
        // Runs the block first, so the check below sees the channel as the block left it.
        super.produce(scope)
        // Throws IllegalStateException if the block returned while the channel still accepted
        // sends.
        check(scope.isClosedForSend) {
            "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                    "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                    "See callbackFlow API documentation for the details."
        }
    }
}
