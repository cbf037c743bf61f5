package app.bratetix

import F6.c_2
import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingListItem
import l8.a_2

private class LogRemovingItem(
    private val item: BelbeTorShoppingListItem,
) : (c_2) -> Unit {
    override fun invoke(disposable: c_2) {
        // Logs item.basketItem, not the whole shopping list item wrapper.
        a_2.a.a("Removing item ${item.basketItem} from basket...")
    }
}
