/*
 * Merges the items of all subproviders into one PageGroup, in registration order, at the position
 * getPosition supplies.
 */
package app.provider

import io.reactivex.Single
import android.content.Context
import app.config.ArgsBundle
import app.page.PageGroup

abstract class ListSupportProvider : SupportBaseProvider() {

    override fun loadItems(context: Context, arguments: ArgsBundle): Single<out Any> {
        // Single.concat runs the loads one after another; a single failure fails the whole group.
        return subproviders.map { it.loadItems(context, arguments) }
            .run { Single.concat(this) }
            .toList()
            .map { it.toTypedArray() }
            .map { PageGroup(it, getPosition()) }
    }

    abstract fun getPosition(): Int
}
