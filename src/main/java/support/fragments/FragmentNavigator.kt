/*
 * Pushes fragments into one container of a FragmentManager and finds them again by the tag it
 * gives them. The init block registers lifecycle callbacks on the manager, so its fragments that
 * are VisibleFragments learn of start and stop. push hides the current top, marks it not visible,
 * and adds the new fragment with an animation chosen by the navigation mode. pop removes the top
 * entry at once and marks the new top visible.
 */
package support.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.delivery.common.NavigationMode
import dk.zalroza.rema1000.R

/**
 * Keeps track of the fragments pushed onto a fragment manager's back stack.
 */
class FragmentNavigator(
    private val manager: FragmentManager,
    private val containerId: Int
) {

    private val visibilityCallbacks = VisibilityCallbacks()

    init {
        // False limits the callbacks to fragments of this manager, not its child managers.
        manager.registerFragmentLifecycleCallbacks(visibilityCallbacks, false)
    }

    fun push(fragment: Fragment, mode: NavigationMode) {
        // With 2 entries already on the stack the name is "entry 2"; it is both the back stack
        // entry name and the fragment tag, which is how getFragmentAt finds fragments.
        val name = "entry ${manager.backStackEntryCount}"

        with(manager.beginTransaction()) {
            when (mode) {
                NavigationMode.LINEAR -> setCustomAnimations(
                    R.animator.slide_in_right_and_fade_in,
                    R.animator.slide_out_left_and_fade_out,
                    R.animator.slide_in_left_and_fade_in,
                    R.animator.slide_out_right_and_fade_out
                )
                NavigationMode.MODAL -> setCustomAnimations(
                    R.animator.slide_in_bottom_and_fade_in,
                    R.animator.slide_out_left_and_fade_out,
                    R.animator.slide_in_left_and_fade_in,
                    R.animator.slide_out_bottom_and_fade_out
                )
                else -> {}
            }

            addToBackStack(name)
            add(containerId, fragment, name)
            // Read before commit, so this is still the previous top fragment.
            topFragment?.let { top ->
                (top as? VisibleFragment)?.setVisibleToUser(false)
                hide(top)
            }
            // commit only schedules the transaction, so backStackCount and topFragment change once
            // it runs.
            commit()
        }
    }

    private class VisibilityCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
            (f as? VisibleFragment)?.setVisibleToUser(false)
        }

        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
            (f as? VisibleFragment)?.setVisibleToUser(true)
        }
    }

    /**
     * Get the number of items on the back stack.
     *
     * @return The back stack entry count
     */
    val backStackCount: Int
        get() = manager.backStackEntryCount

    val topFragment: Fragment?
        get() = getFragmentAt(0)

    /**
     * Index 0 is the newest entry; with 3 entries, index 1 reads the entry at position 1 and index
     * 3 or more returns null.
     */
    fun getFragmentAt(index: Int): Fragment? {
        val count = manager.backStackEntryCount
        if (count > index) {
            val entry = manager.getBackStackEntryAt(count - index - 1)
            return manager.findFragmentByTag(entry.name)
        }
        return null
    }

    fun pop() {
        // Immediate, so topFragment on the next line already reflects the entry below the popped
        // one.
        manager.popBackStackImmediate()

        (topFragment as? VisibleFragment)?.setVisibleToUser(true)
    }
}
