/*
 * Passes a switch's boolean state unchanged to the fragment's setPushNotifications method.
 */
package app.address

private class FirstSwitchAction(private val fragment: SettingsProfileFragment) : Function1<Boolean, Unit> {
        fun onFirstSwitch(b1: Boolean) {
        fragment.setPushNotifications(b1)
    }

        override operator fun invoke(p1: Boolean) = onFirstSwitch(p1)
    }
