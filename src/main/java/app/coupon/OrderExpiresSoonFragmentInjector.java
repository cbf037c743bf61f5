/*
 * Declares the entry point that injects an OrderExpiresSoonFragment's fields.
 */
package app.coupon;

public interface OrderExpiresSoonFragmentInjector {
    void injectOrderExpiresSoonFragment(OrderExpiresSoonFragment fragment);
}
