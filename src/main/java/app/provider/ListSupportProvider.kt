package app.provider

import B6.C_2
import android.content.Context
import app.config.ArgsBundle
import app.page.PageGroup

abstract class ListSupportProvider : SupportBaseProvider() {

    /**
     * Collects every sub-provider's items into an array wrapped in one PageGroup at getPosition().
     */
    override fun loadItems(context: Context, arguments: ArgsBundle): C_2<out Any> {
        return subproviders.map { it.loadItems(context, arguments) }
            .run { C_2.i(this) }
            .V()
            .C { it.toTypedArray() }
            .C { PageGroup(it, getPosition()) }
    }

    abstract fun getPosition(): Int
}
