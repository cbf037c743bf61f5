package app.screens;

import androidx.fragment.app.Fragment;

/**
 * A parent fragment that shows one child at a time (see ChildFragmentHost.isActiveChild).
 */
public interface ParentFragmentListener {
    Fragment getCurrentFragment();
}
