/*
 * Forwards each chat update to an RxJava emitter, dropping updates once the subscriber has
 * disposed.
 */
package app.support.zendesk

import io.reactivex.ObservableEmitter
import zendesk.chat.Observer

class ChatObserver<T : Any>(private val emitter: ObservableEmitter<T>) : Observer<T> {

    override fun update(t: T) {
        if (!emitter.isDisposed) {
            emitter.onNext(t)
        }
    }
}
