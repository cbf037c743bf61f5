/*
 * Declares the entry point that injects a CouponCodeFragment's fields.
 */
package app.coupon;

public interface OrderExpiredServiceInjector {
    void injectCouponCodeFragment(CouponCodeFragment fragment);
}
