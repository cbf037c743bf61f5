package app.order.cell;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import dk.zalroza.rema1000.databinding.CellOrderAddressBinding;
import dk.zalroza.rema1000.model.user.UserAddress;

/**
 * Cell component for displaying and selecting delivery addresses.
 * <p>
 * This cell presents user addresses with their details (description, street, postal code, city)
 * and handles selection state through the {@link SelectableCell} base class.
 */
public class AddressCell extends SelectableCell {
    /**
     * Creates a new AddressCell.
     *
     * @param binding The view binding for the address cell layout
     * @param data The UserAddress data to display
     * @param listener The selection listener for handling address selection
     */
    public AddressCell(CellOrderAddressBinding binding, UserAddress data, SelectionListener listener) {
        // BaseCell calls bind() from this super call, so the address is shown before the
        // constructor returns.
        super(binding, data, listener);
    }

    @Override
    protected ImageView getCheckedView() {
        // The cast holds because the constructor accepts only a CellOrderAddressBinding.
        return ((CellOrderAddressBinding) binding).cellChecked;
    }

    @Override
    protected ProgressBar getProgressView() {
        // Returning a progress view lets SelectableCell show progress while the listener handles a
        // selection.
        return ((CellOrderAddressBinding) binding).cellProgressBar;
    }

    @Override
    protected View getSelectionIndicator() {
        return ((CellOrderAddressBinding) binding).cellSelectionIndicator;
    }

    /**
     * Updates the cell's UI to display the address details.
     */
    protected void bindAddress(UserAddress address) {
        ((CellOrderAddressBinding) binding).cellTitle.setText(address.getDescription());
        ((CellOrderAddressBinding) binding).cellAddress.setText(address.getStreet());
        ((CellOrderAddressBinding) binding).cellPostalCity.setText(String.format("%s %s", address.getPostalCode(), address.getCity()));
    }

    @Override
    protected void bind(Object data) {
        // Data must be a UserAddress; anything else throws ClassCastException.
        bindAddress((UserAddress) data);
    }
}
