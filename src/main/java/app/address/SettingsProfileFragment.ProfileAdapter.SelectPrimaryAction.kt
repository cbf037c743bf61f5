/*
 * Responds to text from the profile header input by reading the ProfileHeaderItem at the holder's
 * current binding position, and ignores the text itself. If the user has a primary address,
 * address search opens for that address. Otherwise the fragment is told to show the primary
 * address picker. Items of any other type are ignored.
 */
package app.address

import dk.zalroza.rema1000.model.user.getPrimaryAddress

private class SelectPrimaryAction(private val adapter: SettingsProfileFragment.ProfileAdapter, private val holder: SettingsProfileFragment.ProfileAdapter.SignupInputViewHolder, private val fragment: SettingsProfileFragment) : Function1<CharSequence, Unit> {
            fun selectPrimaryAddress(sequence: CharSequence) {
                val position = holder.bindingAdapterPosition
                val item = adapter.items[position] as? SettingsProfileFragment.ProfileItem.ProfileHeaderItem
                if (item != null) {
                    val primaryAddress = item.user.getPrimaryAddress()
                    if (primaryAddress != null) {
                        fragment.openAddressSearch(primaryAddress)
                    } else {
                        fragment.setPrimaryAddressPicker(true)
                    }
                }
            }

            override operator fun invoke(p1: CharSequence) = selectPrimaryAddress(p1)
        }
