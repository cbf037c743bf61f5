/*
 * Declares one method that injects dependencies into a DeliveryJobCompleteFragment.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface DeliveryJobCompleteInjectorTarget {

    void injectJobCompleteFragment(DeliveryJobCompleteFragment fragment);

}
