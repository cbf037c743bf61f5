/*
 * Passes a switch's boolean state unchanged to the fragment's setOffersNotifications method.
 */
package app.address

private class SecondSwitchAction(private val fragment: SettingsProfileFragment) : Function1<Boolean, Unit> {
        fun onSecondSwitch(b: Boolean) {
        fragment.setOffersNotifications(b)
    }

        override operator fun invoke(p1: Boolean) = onSecondSwitch(p1)
    }
