package app.bratetix

import F6.c_2
import dk.zalroza.rema1000.model.belbetor.BelbeTorBasketItem
import l8.a_2

private class LogUpdatingQuantity(
    private val item: BelbeTorBasketItem,
    private val quantity: Int,
) : (c_2) -> Unit {
    /**
     * Logs the item and the new quantity given at construction.
     */
    override fun invoke(disposable: c_2) {
        a_2.a.a("Updating item quantity $item, quantity: $quantity...")
    }
}
