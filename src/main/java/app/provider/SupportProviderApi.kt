package app.provider

import B6.A_2
import B6.C_2
import B6.o_2
import B6.v_2
import F6.c_2
import android.content.Context
import app.base.MainScreen
import app.config.ArgsBundle
import app.config.ErrorConfig
import app.factory.FragmentFactory

/**
 * Extending c_2 means implementers also supply dispose and isDisposed.
 */
interface SupportProviderApi : c_2 {

    val category: ErrorConfig

    fun loadItems(context: Context, arguments: ArgsBundle): C_2<out Any>
    /**
     * Implementations that do not override this return o_2.m().
     */
    fun resolveLink(context: Context, arguments: ArgsBundle): o_2<Any> = o_2.m()

    val fragmentFactory: FragmentFactory

    val eventSource: v_2<MainScreen>
    val eventObserver: A_2<Any>
}
