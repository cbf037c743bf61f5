/*
 * Declares one member-injection method for JobDetailsFragment, called with the fragment to fill.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface JobDetailsInjector {
    void inject(@SuppressWarnings("unused") JobDetailsFragment instance);
}
