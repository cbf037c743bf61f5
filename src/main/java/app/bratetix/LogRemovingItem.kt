/*
 * Writes a debug log of the basket item held by the shopping-list item being removed, ignoring the
 * Disposable.
 */
package app.bratetix

import io.reactivex.disposables.Disposable
import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingListItem
import timber.log.Timber

private class LogRemovingItem(
    private val item: BelbeTorShoppingListItem,
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        Timber.d("Removing item ${item.basketItem} from basket...")
    }
}
