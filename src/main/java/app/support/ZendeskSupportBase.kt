/*
 * Base for subproviders backed by the Zendesk Support SDK: construction initializes the Zendesk
 * and Support singletons once per process and keeps the ProviderStore, whose help-center, request
 * and upload providers subclasses read through getters.
 */
package app.support

import android.content.Context
import app.provider.SubProviderBase
import com.selrarel.supportui.error.SupportException
import zendesk.core.AnonymousIdentity
import zendesk.core.Identity
import zendesk.core.Zendesk
import zendesk.support.HelpCenterProvider
import zendesk.support.ProviderStore
import zendesk.support.RequestProvider
import zendesk.support.Support
import zendesk.support.UploadProvider

abstract class ZendeskSupportBase(
    context: Context,
    configuration: SupportConfig
) : SubProviderBase() {
    private val providerStore: ProviderStore

    init {
        val zendesk = Zendesk.INSTANCE
        // The identity is set to anonymous only on the first initialization, so an identity set
        // later through setIdentity is not overwritten when another instance is built.
        if (!zendesk.isInitialized) {
            zendesk.init(context, configuration.url, configuration.appId, configuration.clientId)
            setIdentity(AnonymousIdentity())
        }

        val support = Support.INSTANCE
        if (!support.isInitialized) {
            support.init(zendesk)
        }
        // A null store aborts construction with SupportException.
        providerStore = support.provider() ?: throw SupportException("ProviderStore was null")
    }

    protected val helpCenterProvider: HelpCenterProvider
        get() = providerStore.helpCenterProvider()

    protected val requestProvider: RequestProvider
        get() = providerStore.requestProvider()

    protected val uploadProvider: UploadProvider
        get() = providerStore.uploadProvider()

    fun setIdentity(identity: Identity) {
        Zendesk.INSTANCE.setIdentity(identity)
    }
}
