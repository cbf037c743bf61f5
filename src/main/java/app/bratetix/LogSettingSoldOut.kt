/*
 * Writes a debug log of the shopping-list item and the sold-out flag being applied, ignoring the
 * Disposable it receives.
 */
package app.bratetix

import io.reactivex.disposables.Disposable
import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingListItem
import timber.log.Timber

private class LogSettingSoldOut(
    private val item: BelbeTorShoppingListItem,
    private val soldOut: Boolean,
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        Timber.d("Setting item $item sold out: $soldOut...")
    }
}
