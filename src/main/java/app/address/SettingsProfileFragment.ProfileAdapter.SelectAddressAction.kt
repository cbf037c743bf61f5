/*
 * Responds to text from an address row by opening address search for that row's address and
 * ignores the text itself. It reads the row from the adapter at the holder's current binding
 * position, and it does nothing when that item is not an AddressItem.
 */
package app.address

private class SelectAddressAction(private val adapter: SettingsProfileFragment.ProfileAdapter, private val holder: SettingsProfileFragment.ProfileAdapter.AddressViewHolder, private val fragment: SettingsProfileFragment) : Function1<CharSequence, Unit> {
            fun selectAddress(sequence: CharSequence) {
                val position = holder.bindingAdapterPosition
                val item = adapter.items[position] as? SettingsProfileFragment.ProfileItem.AddressItem
                if (item != null) {
                    fragment.openAddressSearch(item.address)
                }
            }

            override operator fun invoke(p1: CharSequence) = selectAddress(p1)
        }
