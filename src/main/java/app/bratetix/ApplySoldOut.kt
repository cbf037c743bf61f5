/*
 * Calls the controller's updateListItem with the list, item and sold-out flag captured at
 * construction, ignoring the Disposable it is handed.
 */
package app.bratetix

import io.reactivex.disposables.Disposable
import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingList
import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingListItem

private class ApplySoldOut(
    private val controller: BelbeTorController,
    private val shoppingList: BelbeTorShoppingList,
    private val item: BelbeTorShoppingListItem,
    private val soldOut: Boolean,
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        controller.updateListItem(shoppingList, item, soldOut)
    }
}
