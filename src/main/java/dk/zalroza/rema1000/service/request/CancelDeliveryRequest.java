/*
 * Body whose only field is a status string fixed by the constructor, so callers cannot choose
 * another value.
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelDeliveryRequest
{
	@SerializedName("status")
	@Expose
	String status;

	public CancelDeliveryRequest()
	{
		this.status = "available_for_shoppers";
	}

	public String getStatus()
	{
		return status;
	}
}
