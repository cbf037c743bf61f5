/*
 * Writes a debug log of the basket item and its new quantity; the Disposable it receives is not
 * used.
 */
package app.bratetix

import io.reactivex.disposables.Disposable
import dk.zalroza.rema1000.model.belbetor.BelbeTorBasketItem
import timber.log.Timber

private class LogUpdatingQuantity(
    private val item: BelbeTorBasketItem,
    private val quantity: Int,
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        Timber.d("Updating item quantity $item, quantity: $quantity...")
    }
}
