package dk.zalroza.rema1000.service.request;

import M1.a_2;
import M1.c_2;

public class CancelDeliveryRequest
{
	@c_2("status")
	@a_2
	String status;

	public CancelDeliveryRequest()
	{
		// The status is fixed, so every instance carries the same value.
		this.status = "available_for_shoppers";
	}

	public String getStatus()
	{
		return status;
	}
}
