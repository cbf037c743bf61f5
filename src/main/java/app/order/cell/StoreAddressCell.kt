/*
 * Binds a Store into an order-address row and hands its progress bar, selection indicator and
 * check mark to SelectableCell, which runs selection through the listener given at construction.
 * bind and isSelectable cast their untyped data to Store, so data of any other type throws
 * ClassCastException.
 */
package app.order.cell

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import dk.zalroza.rema1000.databinding.CellOrderAddressBinding
import dk.zalroza.rema1000.model.Store

class StoreAddressCell : SelectableCell {
    constructor(binding: CellOrderAddressBinding, userAddress: Store, listener: SelectionListener) : super(binding, userAddress, listener)

    override fun getProgressView(): ProgressBar {
        return (binding as CellOrderAddressBinding).cellProgressBar
    }

    override fun getSelectionIndicator(): View {
        return (binding as CellOrderAddressBinding).cellSelectionIndicator
    }

    /**
     * Always returns true, so every store row is selectable whatever its fields hold.
     */
    protected fun isStoreSelectable(store: Store): Boolean {
        return true
    }

    override fun getCheckedView(): AppCompatImageView {
        return (binding as CellOrderAddressBinding).cellChecked
    }

    protected fun bindStore(store: Store) {
        (binding as CellOrderAddressBinding).cellTitle.setText(store.name)
        (binding as CellOrderAddressBinding).cellAddress.setText(store.address)
        (binding as CellOrderAddressBinding).cellPostalCity.setText(java.lang.String.format("%s %s", store.postalCode, store.city))
    }

    override fun bind(data: Any?) {
        bindStore(data as Store)
    }

    override fun isSelectable(data: Any?): Boolean {
        return isStoreSelectable(data as Store)
    }
}
