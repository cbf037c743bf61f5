/*
 * Stores the Disposable it receives as the list's searchDisposable, replacing any previous value.
 */
package dk.zalroza.rema1000.widget

import io.reactivex.disposables.Disposable

internal class ResultConsumer(private val list: GarveVikItemList) : (Disposable) -> Unit {

    override operator fun invoke(c: Disposable) {
        list.searchDisposable = c
    }
}
