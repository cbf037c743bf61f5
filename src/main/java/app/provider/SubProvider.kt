/*
 * Contract for one part of a SupportBaseProvider: it is attached to its owner, loads one
 * BaseComponent, and by default resolves no link.
 */
package app.provider

import io.reactivex.Single
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import android.content.Context
import app.config.ArgsBundle
import app.component.BaseComponent

interface SubProvider : Disposable {
    fun attach(provider: SupportBaseProvider)
    fun loadItems(context: Context, arguments: ArgsBundle): Single<out BaseComponent>
    fun resolveLink(context: Context, arguments: ArgsBundle): Maybe<Any> = Maybe.empty()
}
