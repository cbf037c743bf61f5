/*
 * Declares the entry point that injects an OrderEditFragment's fields.
 */
package app.coupon;

public interface OrderEditFragmentInjector {
    void injectOrderEditFragment(OrderEditFragment fragment);
}
