/*
 * Body that sends one gift code under the JSON key coupon, set once in the constructor.
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UseGiftCodeRequest
{
	@SerializedName("coupon")
	@Expose
	private String coupon;

	public UseGiftCodeRequest(String coupon) {
		this.coupon = coupon;
	}
}
