package app.flow2

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.currentCoroutineContext

/**
 * Emits all elements received from the [channel] and cancels the channel afterwards.
 */
public suspend fun <T : Any> FlowCollector<T>.emitAll(channel: ReceiveChannel<T>): Unit =
    emitAllImpl(channel, true)

// Emits every received element; when closeChannel is set, the channel is cancelled with the failure cause, if any
private suspend fun <T : Any> FlowCollector<T>.emitAllImpl(channel: ReceiveChannel<T>, closeChannel: Boolean) {
    // Throws before receiving anything if the calling coroutine is already cancelled.
    ensureActive()
    var cause: Throwable? = null
    try {
        for (element in channel) {
            emit(element)
        }
    } catch (e: Throwable) {
        // Keeps the failure so the channel is cancelled with it; on normal completion cause stays
        // null.
        cause = e
        throw e
    } finally {
        if (closeChannel) channel.cancelConsumed(cause)
    }
}
