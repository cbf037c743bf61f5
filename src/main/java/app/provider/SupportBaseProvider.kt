/*
 * Base provider that keeps subproviders and routes events through one PublishSubject, exposed as
 * eventObserver for input and as a MainScreen-filtered eventSource for output. At construction it
 * subscribes a logger and a forwarder that turns external-link items of ItemEvents into present
 * events and feeds them back into the subject. resolveLink takes the first link any subprovider
 * resolves.
 */
package app.provider

import io.reactivex.Observer
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import android.content.Context
import app.base.MainScreen
import app.config.ArgsBundle
import app.core.AppLogger
import app.event.ItemEvent
import app.event.asPresentEvent
import app.rx.plusAssign
import com.selrarel.supportui.parser.link.SupportExternalLink

import io.reactivex.subjects.PublishSubject
abstract class SupportBaseProvider : SupportProviderApi {

    protected val disposables = CompositeDisposable()

    private val subject = PublishSubject.create<Any>()
    val subproviders = mutableListOf<SubProvider>()

    /**
     * Objects pushed in that are not MainScreen never reach eventSource subscribers.
     */
    final override val eventSource: Observable<MainScreen>
        get() = subject.ofType(MainScreen::class.java)

    final override val eventObserver: Observer<Any>
        get() = subject

    init {
        // Register log
        disposables += eventSource.subscribe { event ->
            AppLogger.info("Event: $event")
        }

        // Forward external links from item events as present events
        disposables += eventSource
            .ofType(ItemEvent::class.java).map { it.item }
            .ofType(SupportExternalLink::class.java).map { it.asPresentEvent() }
                .subscribe { eventObserver.onNext(it) }
    }

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean = disposables.isDisposed

    override fun resolveLink(context: Context, arguments: ArgsBundle): Maybe<Any> =
        Maybe.concat(subproviders.map { it.resolveLink(context, arguments) }).firstElement()

    @Suppress("UNCHECKED_CAST")
    fun <T : SubProvider> getSubprovider(cls: Class<T>): T =
        subproviders.first { cls.isInstance(it) } as T

    fun addSubprovider(provider: SubProvider) {
        subproviders.add(provider)
        // Attaching here gives the subprovider its owner before any load uses it.
        provider.attach(this)
    }
}
