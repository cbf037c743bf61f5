/*
 * Keeps the owning provider set by attach; reading provider before attach makes lateinit throw.
 */
package app.provider

import io.reactivex.disposables.CompositeDisposable
import app.core.DisposableHolder

abstract class SubProviderBase : SubProvider, DisposableHolder {

    protected lateinit var provider: SupportBaseProvider
        private set

    override val disposables = CompositeDisposable()

    override fun attach(provider: SupportBaseProvider) {
        this.provider = provider
    }
}
