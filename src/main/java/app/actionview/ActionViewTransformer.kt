package app.actionview

import B6.b_2
import B6.h_2
import B6.i_2
import app.provider.SupportProviderApi

// Marks progress as active on subscribe and inactive once the upstream finishes or is disposed
class ActionViewTransformer(val provider: SupportProviderApi) : i_2
{
    override fun a(upstream: b_2): h_2
    {
        // Every subscription pushes its own active and inactive pair, so overlapping subscriptions
        // interleave these states.
        return upstream
                .doOnSubscribe { provider.eventObserver.onNext(ProgressStates.active) }
                .doFinally { provider.eventObserver.onNext(ProgressStates.inactive) }
    }
}
