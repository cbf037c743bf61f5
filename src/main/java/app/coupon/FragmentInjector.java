/*
 * Declares the hook that injects dependencies into an OrderTimeFragment.
 */
package app.coupon;

public interface FragmentInjector {
    void inject(OrderTimeFragment injected);
}
