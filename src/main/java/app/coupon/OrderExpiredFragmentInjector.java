/*
 * Declares the entry point that injects an OrderExpiredFragment's fields.
 */
package app.coupon;

public interface OrderExpiredFragmentInjector {
    void injectOrderExpiredFragment(OrderExpiredFragment fragment);
}
