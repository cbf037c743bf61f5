/*
 * On each Unit signal, asks the fragment to request the notification permission.
 */
package app.address

private class ReloadAction(private val fragment: SettingsProfileFragment) : Function1<Unit, Unit> {
        fun reloadAddresses(unit: Unit) {
        fragment.requestNotificationPermission()
    }

        override operator fun invoke(p1: Unit) = reloadAddresses(p1)
    }
