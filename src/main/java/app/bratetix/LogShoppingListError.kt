package app.bratetix

import l8.a_2

/**
 * The throwable is logged alongside a fixed shopping list creation message.
 */
private object LogShoppingListError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        a_2.a.d(e, "Error creating shopping list")
    }
}
