/*
 * Callback with one method, which is handed an OrderDetailsFragment.
 */
package app.coupon;

public interface FragmentCallback {
	void accept(OrderDetailsFragment orderDetailsFragment);
}
