package dk.zalroza.rema1000.service.request;

import M1.a_2;
import M1.c_2;

public class UseGiftCodeRequest
{
	@c_2("coupon")
	@a_2
	private String coupon;

	/**
	 * The code is stored exactly as given, with no trimming or case change.
	 */
	public UseGiftCodeRequest(String coupon) {
		this.coupon = coupon;
	}
}
