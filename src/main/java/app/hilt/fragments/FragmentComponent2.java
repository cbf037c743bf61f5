/*
 * Component entry point that injects a LocalizedFragment's dependencies.
 */
package app.hilt.fragments;

public interface FragmentComponent2 {
    void injectLocalizedFragment(LocalizedFragment fragment);
}
