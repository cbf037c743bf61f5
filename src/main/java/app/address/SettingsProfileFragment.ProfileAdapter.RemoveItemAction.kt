/*
 * Takes an adapter position and acts only when the item there is an AddressItem. It removes that
 * item from the list and reports the removal to the adapter, then opens the address editor for the
 * removed address.
 */
package app.address

private class RemoveItemAction(private val adapter: SettingsProfileFragment.ProfileAdapter, private val fragment: SettingsProfileFragment) : Function1<Int, Unit> {
        fun removeItem(position: Int) {
            val item = adapter.items[position] as? SettingsProfileFragment.ProfileItem.AddressItem
            if (item != null) {
                adapter.items.removeAt(position)
                adapter.notifyItemRemoved(position)
                fragment.openAddressEditor(item.address)
            }
        }

        override operator fun invoke(p1: Int) = removeItem(p1)
    }
