/*
 * Ignores its Unit argument and asks the fragment to open the profile image picker.
 */
package app.address

private class DismissEditorAction(private val fragment: SettingsProfileFragment) : Function1<Unit, Unit> {
        fun dismissEditor(unit: Unit) {
        fragment.openProfileImagePicker()
    }

        override operator fun invoke(p1: Unit) = dismissEditor(p1)
    }
