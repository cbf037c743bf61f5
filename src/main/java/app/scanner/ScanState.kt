/*
 * Defines the scanner screen's states. Only Data carries the store, the scanned items and the last
 * barcode, and addItem returns a new copy rather than changing it.
 */
package app.scanner

import dk.zalroza.rema1000.model.Store
import dk.zalroza.rema1000.model.garvevik.GarveVikListItem

sealed class ScanState {

    data object Loading : ScanState()
    data class Error(val error: Throwable) : ScanState()
    /**
     * All fields have defaults, so Data() means no store, no items and no last barcode.
     */
    data class Data(
        val selectedStore: Store? = null,
        val itemsScanned: List<GarveVikListItem> = emptyList(),
        val lastScannedEan : String? = null
    ) : ScanState() {

        fun hasNoItems(): Boolean = itemsScanned.isEmpty()

        // newest item goes first
        fun addItem(barcode: String, item: GarveVikListItem) = copy(
            lastScannedEan = barcode,
            itemsScanned = listOf(item) + itemsScanned,
        )

    }

}
