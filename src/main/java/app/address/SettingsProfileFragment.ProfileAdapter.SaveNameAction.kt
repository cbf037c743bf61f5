/*
 * Passes the entered string unchanged to the fragment's applyEmail method.
 */
package app.address

private class SaveNameAction(private val fragment: SettingsProfileFragment) : Function1<String, Unit> {
        fun saveName(name: String) {
        fragment.applyEmail(name)
    }

        override operator fun invoke(p1: String) = saveName(p1)
    }
