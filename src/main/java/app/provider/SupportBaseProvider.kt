package app.provider

import B6.A_2
import B6.o_2
import B6.v_2
import F6.b_2
import android.content.Context
import app.base.MainScreen
import app.config.ArgsBundle
import app.core.AppLogger
import app.event.ItemEvent
import app.rx.plusAssign
import com.selrarel.supportui.parser.link.SupportExternalLink

abstract class SupportBaseProvider : SupportProviderApi {

    protected val disposables = b_2()

    private val subject = io.reactivex.subjects.b_2.G0<Any>()
    val subproviders = mutableListOf<SubProvider>()

    final override val eventSource: v_2<MainScreen>
        get() = subject.h0(MainScreen::class.java)

    final override val eventObserver: A_2<Any>
        get() = subject

    init {
        // Register log
        disposables += eventSource.o0 { event ->
            AppLogger.info("Event: $event")
        }

        // Forward external links from item events as present events
        eventSource
            .h0(ItemEvent::class.java).a0 { it.item }
            .h0(SupportExternalLink::class.java).a0 { it.asPresentEvent() }
                .a(eventObserver)
    }

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean = disposables.isDisposed

    override fun resolveLink(context: Context, arguments: ArgsBundle): o_2<Any> =
        o_2.e(subproviders.map { it.resolveLink(context, arguments) }).k()

    @Suppress("UNCHECKED_CAST")
    fun <T : SubProvider> getSubprovider(cls: Class<T>): T =
        subproviders.firstOrNull { it::class.java == cls } as T

    fun addSubprovider(provider: SubProvider) {
        subproviders.add(provider)
        // The list already holds the provider when attach runs.
        provider.attach(this)
    }
}
