package app.provider

import F6.b_2
import app.core.DisposableHolder

abstract class SubProviderBase : SubProvider, DisposableHolder {

    /**
     * Set only by attach, so reading it before attach throws UninitializedPropertyAccessException.
     */
    protected lateinit var provider: SupportBaseProvider
        private set

    override val disposables = b_2()

    override fun attach(provider: SupportBaseProvider) {
        this.provider = provider
    }
}
