/*
 * Writes a debug log of the barcode being added; a non-null replacedItemId, say 7, appends ',
 * replacing item with id: 7' before the trailing dots.
 */
package app.bratetix

import io.reactivex.disposables.Disposable
import timber.log.Timber

private class LogAddingItem(
    private val barcode: String,
    private val replacedItemId: Int?,
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        Timber.d(
            buildString {
                append("Adding item with barcode: $barcode to basket")
                replacedItemId?.let { append(", replacing item with id: $it") }
                append("...")
            },
        )
    }
}
