/*
 * Declares the entry point that injects an OrderCreatedFragment's fields.
 */
package app.coupon;

public interface OrderCreatedFragmentInjector {
    void injectOrderCreatedFragment(OrderCreatedFragment fragment);
}
