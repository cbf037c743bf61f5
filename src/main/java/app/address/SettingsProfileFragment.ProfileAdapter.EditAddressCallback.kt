/*
 * When the edited UserAddress arrives, removes the pending edit from the fragment's editAddresses
 * by the edited address id, then has the adapter replace the edit row with the returned address.
 */
package app.address

import dk.zalroza.rema1000.model.user.EditAddress
import dk.zalroza.rema1000.model.user.UserAddress

private class EditAddressCallback(private val fragment: SettingsProfileFragment, private val editAddress: EditAddress) : Function1<UserAddress, Unit> {
            fun onAddressEdited(address: UserAddress) {
                fragment.editAddresses.remove(editAddress.address.id)
                fragment.adapter.replaceEditAddressItem(editAddress, address)
            }

            override operator fun invoke(p1: UserAddress) = onAddressEdited(p1)
        }
