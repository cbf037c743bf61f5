package app.bratetix

import F6.c_2
import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingList
import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingListItem

private class ApplySoldOut(
    private val controller: BelbeTorController,
    private val shoppingList: BelbeTorShoppingList,
    private val item: BelbeTorShoppingListItem,
    private val soldOut: Boolean,
) : (c_2) -> Unit {
    /**
     * Changes state through the controller using values fixed at construction, not the argument
     * passed here.
     */
    override fun invoke(disposable: c_2) {
        controller.applySoldOutFromEvent(shoppingList, item, soldOut)
    }
}
