package app.actionview

import B6.C_2
import B6.G_2
import B6.H_2
import app.provider.SupportProviderApi

// Marks progress as active on subscribe and inactive once the upstream finishes or is disposed
class ActionViewCompletableTransformer(val provider: SupportProviderApi) : H_2
{
    // Counterpart of ActionViewTransformer for C_2 upstreams; both push states to the same
    // eventObserver.
    override fun a(upstream: C_2): G_2
    {
        return upstream
                .r { provider.eventObserver.onNext(ProgressStates.active) }
                .n { provider.eventObserver.onNext(ProgressStates.inactive) }
    }
}
