/*
 * Logs a failure to create the shopping list at error level.
 */
package app.bratetix

import timber.log.Timber

private object LogShoppingListError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e, "Error creating shopping list")
    }
}
