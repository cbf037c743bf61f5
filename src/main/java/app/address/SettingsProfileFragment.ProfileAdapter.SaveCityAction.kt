/*
 * Passes the entered string unchanged to the fragment's applyFirstName method, with no other
 * processing.
 */
package app.address

private class SaveCityAction(private val fragment: SettingsProfileFragment) : Function1<String, Unit> {
        fun saveCity(city: String) {
        fragment.applyFirstName(city)
    }

        override operator fun invoke(p1: String) = saveCity(p1)
    }
