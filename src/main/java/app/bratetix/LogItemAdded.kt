package app.bratetix

import dk.zalroza.rema1000.model.belbetor.BelbeTorBasketItem
import timber.log.Timber

/**
 * The logged text is whatever BelbeTorBasketItem's toString produces.
 */
private object LogItemAdded : (BelbeTorBasketItem) -> Unit {
    override fun invoke(item: BelbeTorBasketItem) {
        Timber.d("Item added successfully: $item")
    }
}
