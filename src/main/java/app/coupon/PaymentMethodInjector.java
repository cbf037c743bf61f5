/*
 * Declares the hook that injects dependencies into a PaymentMethodFragment.
 */
package app.coupon;

public interface PaymentMethodInjector {

    void inject(PaymentMethodFragment injected);

}
