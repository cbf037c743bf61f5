/*
 * Component entry point that injects a TextInputFragment's dependencies.
 */
package app.hilt.fragments;

public interface TextInputComponent {
    void injectTextInputFragment(TextInputFragment fragment);
}
