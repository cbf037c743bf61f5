/*
 * Declares the hook that injects dependencies into a ContactDelivererFragment.
 */
package app.coupon;

public interface ContactDelivererInjector {

    void inject(ContactDelivererFragment injected);

}
