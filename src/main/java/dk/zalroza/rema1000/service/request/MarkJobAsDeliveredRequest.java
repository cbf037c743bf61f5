/*
 * Body with one free-form "as" string; the constructor stores it without checking its value.
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarkJobAsDeliveredRequest
{
	@SerializedName("as")
	@Expose
	private String as;

	public MarkJobAsDeliveredRequest(String as) {
		this.as = as;
	}
}
