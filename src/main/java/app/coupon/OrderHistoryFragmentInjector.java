/*
 * Lets a component inject dependencies into an OrderHistoryFragment.
 */
package app.coupon;

public interface OrderHistoryFragmentInjector {
    void inject(OrderHistoryFragment fragment);
}
