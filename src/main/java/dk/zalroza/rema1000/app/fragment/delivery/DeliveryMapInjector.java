/*
 * Declares a single injection entry point for a DeliveryMapFragment.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface DeliveryMapInjector {
    void injectDeliveryMapFragment(DeliveryMapFragment fragment);
}
