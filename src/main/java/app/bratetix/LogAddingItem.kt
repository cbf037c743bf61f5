package app.bratetix

import F6.c_2
import l8.a_2

private class LogAddingItem(
    private val barcode: String,
    private val replacedItemId: Int?,
) : (c_2) -> Unit {
    override fun invoke(disposable: c_2) {
        a_2.a.a(
            buildString {
                append("Adding item with barcode: $barcode to basket")
                // The replacement clause appears only when replacedItemId is non-null; otherwise
                // nothing is inserted.
                replacedItemId?.let { append(", replacing item with id: $it") }
                append("...")
            },
        )
    }
}
