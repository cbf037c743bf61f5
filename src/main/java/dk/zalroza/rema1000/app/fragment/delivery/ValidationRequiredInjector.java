/*
 * Declares the injection entry point for a ValidationRequiredFragment.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface ValidationRequiredInjector {
    void injectValidationRequiredFragment(ValidationRequiredFragment screen);
}
