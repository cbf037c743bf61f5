/*
 * Declares one member-injection method for DeliveryDirectionsFragment, called with the fragment to
 * fill.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface ListFragmentInjector {
    void inject(@SuppressWarnings("unused") DeliveryDirectionsFragment instance);
}
