package app.bratetix

import F6.c_2
import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingListItem
import l8.a_2

private class LogSettingSoldOut(
    private val item: BelbeTorShoppingListItem,
    private val soldOut: Boolean,
) : (c_2) -> Unit {
    override fun invoke(disposable: c_2) {
        // The message includes the whole item and the requested soldOut value.
        a_2.a.a("Setting item $item sold out: $soldOut...")
    }
}
