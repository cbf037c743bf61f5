package app.bratetix

import dk.zalroza.rema1000.model.belbetor.BelbeTorBasket
import l8.a_2

/**
 * The logged text is whatever BelbeTorBasket's toString produces for the basket.
 */
private object LogFoundBasket : (BelbeTorBasket) -> Unit {
    override fun invoke(basket: BelbeTorBasket) {
        a_2.a.a("Found basket: $basket")
    }
}
