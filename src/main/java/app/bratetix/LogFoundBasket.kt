package app.bratetix

import dk.zalroza.rema1000.model.belbetor.BelbeTorBasket
import timber.log.Timber

/**
 * The logged text is whatever BelbeTorBasket's toString produces for the basket.
 */
private object LogFoundBasket : (BelbeTorBasket) -> Unit {
    override fun invoke(basket: BelbeTorBasket) {
        Timber.d("Found basket: $basket")
    }
}
