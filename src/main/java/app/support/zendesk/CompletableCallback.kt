/*
 * Bridges a Zendesk callback with no result value to an RxJava Completable. Success completes the
 * emitter, and an ErrorResponse becomes a ZendeskError.
 */
package app.support.zendesk

import com.selrarel.supportuizendesk.util.ZendeskError
import io.reactivex.CompletableEmitter
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback

class CompletableCallback(private val emitter: CompletableEmitter)
    : ZendeskCallback<Void?>()
{

    override fun onSuccess(result: Void?) {
        // Both paths do nothing once the subscriber has disposed.
        if (!emitter.isDisposed) {
            emitter.onComplete()
        }
    }

    override fun onError(error: ErrorResponse) {
        if (!emitter.isDisposed) {
            emitter.onError(ZendeskError(error))
        }
    }
}
