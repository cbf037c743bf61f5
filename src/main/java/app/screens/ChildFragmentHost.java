/*
 * Lets a fragment check whether its parent fragment is currently showing it, and offers an empty
 * hook for navigation resets.
 */
package app.screens;

import androidx.fragment.app.Fragment;

public interface ChildFragmentHost {
    default boolean isActiveChild() {
        if (this instanceof Fragment) {
            Fragment parentFragment = ((Fragment) this).getParentFragment();

            return parentFragment instanceof ParentFragmentListener &&
                    ((ParentFragmentListener) parentFragment).getCurrentFragment() == this;
        }

        return false;
    }

    default void onNavigationReset() {
    }
}
