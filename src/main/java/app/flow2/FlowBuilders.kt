package app.flow2

import app.flowinternal.ChannelFlowOperator
import app.flowinternal.CopyableFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel.Factory.BUFFERED
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Buffers flow emissions via a channel with [capacity] and [onBufferOverflow].
 *
 * [capacity] has to be non-negative, [BUFFERED] or [CONFLATED]. [CONFLATED] capacity is only allowed
 * with [BufferOverflow.SUSPEND] and is turned into capacity `0` with [BufferOverflow.DROP_OLDEST].
 */
public fun <T : Any> Flow2<T>.buffer(
    capacity: Int = BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
): Flow2<T> {
    // BUFFERED and CONFLATED are negative constants, so they are accepted by name; any other
    // negative value throws IllegalArgumentException.
    require(capacity >= 0 || capacity == BUFFERED || capacity == CONFLATED) {
        "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was $capacity"
    }
    if (capacity == CONFLATED) {
        require(onBufferOverflow == BufferOverflow.SUSPEND) {
            "CONFLATED capacity cannot be used with non-default onBufferOverflow"
        }
    }
    // desugar CONFLATED capacity to (0, DROP_OLDEST)
    val (newCapacity, newOnBufferOverflow) = when (capacity) {
        // Example: conflate() becomes capacity 0 with DROP_OLDEST, keeping only the latest value
        // not yet collected.
        CONFLATED -> 0 to BufferOverflow.DROP_OLDEST
        else -> capacity to onBufferOverflow
    }
    // A copyable flow takes the new settings into itself instead of adding another channel stage.
    return if (this is CopyableFlow<T>)
        copyWith(capacity = newCapacity, onBufferOverflow = newOnBufferOverflow)
    else
        ChannelFlowOperator(this, capacity = newCapacity, onBufferOverflow = newOnBufferOverflow)
}

/**
 * Shortcut for [buffer] with [CONFLATED] capacity.
 */
public fun <T : Any> Flow2<T>.conflate(): Flow2<T> = buffer(CONFLATED)

/**
 * Changes the context where this flow is executed to the given [context].
 * The flow is returned unchanged for [EmptyCoroutineContext].
 */
public fun <T : Any> Flow2<T>.flowOn(context: CoroutineContext): Flow2<T> {
    checkFlowContext(context)
    return when {
        // An empty context changes nothing, so no operator is added.
        context == EmptyCoroutineContext -> this
        this is CopyableFlow -> copyWith(context = context)
        else -> ChannelFlowOperator(this, context)
    }
}

private fun checkFlowContext(context: CoroutineContext) {
    // Cancellation follows the collecting coroutine, so a context carrying a Job throws
    // IllegalArgumentException.
    require(context[Job] == null) {
        "Flow context cannot contain job in it. Had $context"
    }
}
