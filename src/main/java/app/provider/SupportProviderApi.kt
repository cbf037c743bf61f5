package app.provider

import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import android.content.Context
import app.base.MainScreen
import app.config.ArgsBundle
import app.config.ErrorConfig
import app.factory.FragmentFactory

/**
 * Extending Disposable means implementers also supply dispose and isDisposed.
 */
interface SupportProviderApi : Disposable {

    val category: ErrorConfig

    fun loadItems(context: Context, arguments: ArgsBundle): Single<out Any>
    /**
     * Implementations that do not override this return Maybe.empty().
     */
    fun resolveLink(context: Context, arguments: ArgsBundle): Maybe<Any> = Maybe.empty()

    val fragmentFactory: FragmentFactory

    val eventSource: Observable<MainScreen>
    val eventObserver: Observer<Any>
}
