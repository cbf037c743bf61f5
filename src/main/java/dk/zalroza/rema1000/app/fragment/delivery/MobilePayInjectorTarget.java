/*
 * Declares one method that injects dependencies into a DeliveryMobilePayFragment.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface MobilePayInjectorTarget {

    void injectMobilePayFragment(DeliveryMobilePayFragment fragment);

}
