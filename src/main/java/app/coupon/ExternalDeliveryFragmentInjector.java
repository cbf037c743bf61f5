/*
 * Lets a component inject dependencies into an ExternalDeliveryFragment.
 */
package app.coupon;

public interface ExternalDeliveryFragmentInjector {
    void inject(ExternalDeliveryFragment fragment);
}
