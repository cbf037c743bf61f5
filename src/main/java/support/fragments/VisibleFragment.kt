package support.fragments

/**
 * A fragment told when it is the one the user sees.
 */
interface VisibleFragment {
    fun setVisibleToUser(visible: Boolean) {}
}
