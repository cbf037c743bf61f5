package app.provider

import B6.A_2
import B6.C_2
import B6.v_2
import F6.c_2
import android.content.Context
import androidx.fragment.app.Fragment
import app.base.MainScreen
import app.config.ArgsBundle
import app.config.ErrorConfig
import app.factory.FragmentFactory
import app.item.BaseComponent

/**
 * No-op implementation: it loads nothing, emits no events and builds no fragments.
 */
object EmptySupportProvider : SupportProviderApi {

    override val category = ErrorConfig.DEFAULT.default

    override val fragmentFactory: FragmentFactory
        get() = EMPTY_FRAGMENT_FACTORY

    override val eventSource: v_2<MainScreen>
        get() = v_2.e0()

    override val eventObserver: A_2<Any>
        get() = EmptyEventObserver()

    override fun loadItems(context: Context, arguments: ArgsBundle): C_2<out Any> = C_2.D()

    override fun dispose() {}
    /**
     * Always reports disposed, and dispose does nothing.
     */
    override fun isDisposed(): Boolean = true

    class EmptyEventObserver : A_2<Any> {
        override fun onSubscribe(d: c_2) {

        }

        override fun i(t: Any) {

        }

        override fun onComplete() {

        }

        override fun onError(e: Throwable) {

        }

    }

    private val EMPTY_FRAGMENT_FACTORY = object : FragmentFactory {
        // Returns null for every item.
        override fun create(item: BaseComponent): Fragment? =
            null
    }

}
