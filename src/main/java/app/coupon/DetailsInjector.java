/*
 * Declares one method that receives an OrderCreatedCollectFragment for member injection.
 */
package app.coupon;

public interface DetailsInjector {
    void inject(OrderCreatedCollectFragment instance);
}
