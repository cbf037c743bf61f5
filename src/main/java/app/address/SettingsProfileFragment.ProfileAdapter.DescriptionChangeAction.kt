/*
 * Handles a new description typed into an address row by reading the adapter item at the holder's
 * current binding position. The fragment applies the new text only when that item is an
 * AddressItem and the text differs from its current profileDescription. An unchanged description
 * therefore triggers no update.
 */
package app.address

private class DescriptionChangeAction(private val adapter: SettingsProfileFragment.ProfileAdapter, private val holder: SettingsProfileFragment.ProfileAdapter.AddressViewHolder, private val fragment: SettingsProfileFragment) : Function1<String, Unit> {
            fun updateDescription(description: String) {
                val position = holder.bindingAdapterPosition
                val item = adapter.items[position] as? SettingsProfileFragment.ProfileItem.AddressItem
                if (item != null && description != item.address.profileDescription) {
                    fragment.applyAddressDescription(item.address, description)
                }
            }

            override operator fun invoke(p1: String) = updateDescription(p1)
        }
