/*
 * Injects a DeliveryHistoryFragment's dependencies when called with it.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface DeliveryHistoryInjectee {
    void injectHistoryFragment(DeliveryHistoryFragment frag);
}
