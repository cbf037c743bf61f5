/*
 * Declares one method that receives an OrderListFragment for member injection.
 */
package app.coupon;

public interface OrderListInjector {
	void inject(OrderListFragment orderListFragment);
	
}
