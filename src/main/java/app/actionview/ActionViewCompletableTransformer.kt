package app.actionview

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import app.provider.SupportProviderApi

// Marks progress as active on subscribe and inactive once the upstream finishes or is disposed
class ActionViewCompletableTransformer(val provider: SupportProviderApi) : SingleTransformer<Any, Any>
{
    // Counterpart of ActionViewTransformer for Single upstreams; both push states to the same
    // eventObserver.
    override fun apply(upstream: Single<Any>): SingleSource<Any>
    {
        return upstream
                .doOnSubscribe { provider.eventObserver.onNext(ProgressStates.getActive()) }
                .doFinally { provider.eventObserver.onNext(ProgressStates.getInactive()) }
    }
}
