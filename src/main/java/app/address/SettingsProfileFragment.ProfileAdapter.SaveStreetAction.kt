/*
 * Passes the entered string unchanged to the fragment's applyLastName method, with no other
 * processing.
 */
package app.address

private class SaveStreetAction(private val fragment: SettingsProfileFragment) : Function1<String, Unit> {
        fun saveStreet(street: String) {
        fragment.applyLastName(street)
    }

        override operator fun invoke(p1: String) = saveStreet(p1)
    }
