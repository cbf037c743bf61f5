/*
 * Injects a DeliveryJobDetailsFragment's dependencies when called with it.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface DeliveryListInjectee {
    void injectDeliveryList(DeliveryJobDetailsFragment frag);
}
