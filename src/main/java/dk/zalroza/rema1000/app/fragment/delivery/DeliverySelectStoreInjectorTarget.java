/*
 * Declares one method that injects dependencies into a DeliverySelectStoreFragment.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface DeliverySelectStoreInjectorTarget {

    void injectSelectStoreFragment(DeliverySelectStoreFragment fragment);

}
