/*
 * Declares one method that injects dependencies into a DeliveryPagerFragment.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface DeliveryPagerInjectorTarget {

    void injectPagerFragment(DeliveryPagerFragment fragment);

}
