package app.actionview

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import app.provider.SupportProviderApi

// Marks progress as active on subscribe and inactive once the upstream finishes or is disposed
class ActionViewTransformer(val provider: SupportProviderApi) : CompletableTransformer
{
    override fun apply(upstream: Completable): CompletableSource
    {
        // Every subscription pushes its own active and inactive pair, so overlapping subscriptions
        // interleave these states.
        return upstream
                .doOnSubscribe { provider.eventObserver.onNext(ProgressStates.getActive()) }
                .doFinally { provider.eventObserver.onNext(ProgressStates.getInactive()) }
    }
}
