package rx

import io.reactivex.SingleEmitter

/**
 * The emitter itself while its downstream still listens, else null.
 */
fun <T> SingleEmitter<T>.ifNotDisposed(): SingleEmitter<T>? = if (isDisposed) null else this
