/*
 * Creates a Fragment from the parent BaseComponent it is given.
 */
package app.factory;

import androidx.fragment.app.Fragment;

import app.component.BaseComponent;

public interface FragmentFactory {
    Fragment create(BaseComponent parentComponent);
}
