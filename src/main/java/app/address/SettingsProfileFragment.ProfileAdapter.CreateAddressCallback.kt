/*
 * When the created UserAddress arrives, removes the pending CreateAddress entry from the
 * fragment's newAddresses by its uuid, then has the adapter replace that pending entry with the
 * saved address.
 */
package app.address

import dk.zalroza.rema1000.model.user.CreateAddress
import dk.zalroza.rema1000.model.user.UserAddress

private class CreateAddressCallback(private val fragment: SettingsProfileFragment, private val createAddress: CreateAddress) : Function1<UserAddress, Unit> {
            fun onAddressCreated(address: UserAddress) {
                fragment.newAddresses.remove(createAddress.uuid)
                fragment.adapter.replaceCreateAddress(createAddress, address)
            }

            override operator fun invoke(p1: UserAddress) = onAddressCreated(p1)
        }
