/*
 * On each Unit signal, calls the fragment's setPrimaryAddressPicker with false.
 */
package app.address

private class HideLoadingAction(private val fragment: SettingsProfileFragment) : Function1<Unit, Unit> {
        fun hideLoading(unit: Unit) {
        fragment.setPrimaryAddressPicker(false)
    }

        override operator fun invoke(p1: Unit) = hideLoading(p1)
    }
