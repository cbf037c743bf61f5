package app.support.zendesk

import reactivex.ObservableEmitter
import zendesk.chat.Observer

class ChatObserver(private val emitter: ObservableEmitter<Any>) : Observer<Any> {

    /**
     * Only values are passed on. This observer never completes or errors the stream.
     */
    override fun update(t: Any) {
        if (!emitter.isDisposed) {
            emitter.onNext(t)
        }
    }
}
