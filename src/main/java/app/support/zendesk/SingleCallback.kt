/*
 * Bridges a Zendesk callback to an RxJava Single. The result is emitted as the single value, and
 * an ErrorResponse is wrapped in a ZendeskError.
 */
package app.support.zendesk

import com.selrarel.supportuizendesk.util.ZendeskError
import io.reactivex.SingleEmitter
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback

class SingleCallback<T : Any>(private val emitter: SingleEmitter<T>)
    : ZendeskCallback<T>()
{

    override fun onSuccess(result: T) {
        // Both paths do nothing once the subscriber has disposed.
        if (!emitter.isDisposed) {
            emitter.onSuccess(result)
        }
    }

    override fun onError(error: ErrorResponse) {
        if (!emitter.isDisposed) {
            emitter.onError(ZendeskError(error))
        }
    }
}
