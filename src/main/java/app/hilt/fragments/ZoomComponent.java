/*
 * Component entry point through which BaseHiltFragment injects a ContextFragment.
 */
package app.hilt.fragments;

public interface ZoomComponent {
    void injectContextFragment(ContextFragment fragment);
}
