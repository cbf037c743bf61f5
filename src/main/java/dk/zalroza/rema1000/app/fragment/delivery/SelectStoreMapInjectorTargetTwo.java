/*
 * Declares one method that injects dependencies into a DeliverySelectStoreMapFragment.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface SelectStoreMapInjectorTargetTwo {

    void injectMapFragment(DeliverySelectStoreMapFragment fragment);

}
