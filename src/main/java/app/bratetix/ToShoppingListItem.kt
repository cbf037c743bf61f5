/*
 * Wraps a basket item into a shopping-list item, passing null as the second constructor argument.
 */
package app.bratetix

import dk.zalroza.rema1000.model.belbetor.BelbeTorBasketItem
import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingListItem

private object ToShoppingListItem : (BelbeTorBasketItem) -> BelbeTorShoppingListItem {
    override fun invoke(it: BelbeTorBasketItem): BelbeTorShoppingListItem =
        BelbeTorShoppingListItem(it, null)
}
