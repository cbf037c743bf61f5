/*
 * Ignores its Unit argument and asks the fragment to open the notification settings.
 */
package app.address

private class RefreshListAction(private val fragment: SettingsProfileFragment) : Function1<Unit, Unit> {
        fun refreshList(unit: Unit) {
        fragment.openNotificationSettings()
    }

        override operator fun invoke(p1: Unit) = refreshList(p1)
    }
