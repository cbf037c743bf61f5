/*
 * Declares the entry point that injects a WorldlinePaymentFragment's fields.
 */
package app.coupon;

public interface WorldlinePaymentFragmentInjector {
    void injectWorldlinePaymentFragment(WorldlinePaymentFragment fragment);
}
