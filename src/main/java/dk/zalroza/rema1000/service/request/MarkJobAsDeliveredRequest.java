package dk.zalroza.rema1000.service.request;

import M1.a_2;
import M1.c_2;

public class MarkJobAsDeliveredRequest
{
	@c_2("as")
	@a_2
	private String as;

	/**
	 * The value is stored as given, with no check against allowed values.
	 */
	public MarkJobAsDeliveredRequest(String as) {
		this.as = as;
	}
}
