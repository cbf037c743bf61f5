/*
 * Declares the entry point that injects an UnspecifiedItemsFragment's fields.
 */
package app.coupon;

public interface OrderCreatedServiceInjector {
    void injectUnspecifiedItemsFragment(UnspecifiedItemsFragment fragment);
}
