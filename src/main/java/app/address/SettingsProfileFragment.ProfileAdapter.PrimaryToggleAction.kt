/*
 * Passes the toggled boolean unchanged to the fragment's setEmailNotifications method, with no
 * other processing.
 */
package app.address

private class PrimaryToggleAction(private val fragment: SettingsProfileFragment) : Function1<Boolean, Unit> {
        fun onPrimaryToggle(b1: Boolean) {
        fragment.setEmailNotifications(b1)
    }

        override operator fun invoke(p1: Boolean) = onPrimaryToggle(p1)
    }
