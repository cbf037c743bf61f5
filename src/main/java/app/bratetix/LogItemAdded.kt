package app.bratetix

import dk.zalroza.rema1000.model.belbetor.BelbeTorBasketItem
import l8.a_2

/**
 * The logged text is whatever BelbeTorBasketItem's toString produces.
 */
private object LogItemAdded : (BelbeTorBasketItem) -> Unit {
    override fun invoke(item: BelbeTorBasketItem) {
        a_2.a.a("Item added successfully: $item")
    }
}
