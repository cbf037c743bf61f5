/*
 * Declares the injection entry point for a DeliveryJobAcceptedFragment.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface ScreenInjector {
    void injectDeliveryJobAcceptedFragment(DeliveryJobAcceptedFragment screen);
}
