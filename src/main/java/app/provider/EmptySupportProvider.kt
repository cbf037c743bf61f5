/*
 * A do-nothing SupportProviderApi: loads never emit, events never arrive, the observer drops
 * everything, and the fragment factory creates no fragments. It reports itself disposed from the
 * start, and dispose has nothing to release.
 */
package app.provider

import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import android.content.Context
import androidx.fragment.app.Fragment
import app.base.MainScreen
import app.config.ArgsBundle
import app.config.ErrorConfig
import app.factory.FragmentFactory
import app.component.BaseComponent

object EmptySupportProvider : SupportProviderApi {

    override val category = ErrorConfig.getDefault()

    override val fragmentFactory: FragmentFactory
        get() = EMPTY_FRAGMENT_FACTORY

    override val eventSource: Observable<MainScreen>
        get() = Observable.never()

    /**
     * Each read of this property builds a new EmptyEventObserver instance.
     */
    override val eventObserver: Observer<Any>
        get() = EmptyEventObserver()

    /**
     * Single.never neither succeeds nor fails, so a subscriber waits indefinitely rather than
     * seeing an empty result.
     */
    override fun loadItems(context: Context, arguments: ArgsBundle): Single<out Any> = Single.never()

    override fun dispose() {}
    override fun isDisposed(): Boolean = true

    class EmptyEventObserver : Observer<Any> {
        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(t: Any) {

        }

        override fun onComplete() {

        }

        override fun onError(e: Throwable) {

        }

    }

    private val EMPTY_FRAGMENT_FACTORY = object : FragmentFactory {
        override fun create(item: BaseComponent): Fragment? =
            null
    }

}
