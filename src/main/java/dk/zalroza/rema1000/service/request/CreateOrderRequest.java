package dk.zalroza.rema1000.service.request;

import M1.a_2;
import M1.c_2;

import android.annotation.SuppressLint;

import java.io.Serializable;

/**
 * Fields are public and set directly by callers. The boxed ones stay null unless assigned.
 */
public class CreateOrderRequest implements Serializable
{
	@c_2( "job_id" )
	@a_2
	public Integer jobId;

	@c_2( "shoppinglist_id" )
	@a_2
	public Integer shoppinglistId;

	@c_2( "store_id" )
	@a_2
	public int storeId;

	@c_2( "job_type" )
	@a_2
	public String jobType;

	@c_2( "phone_number" )
	@a_2
	public String phoneNumber;

	@c_2( "phone_country_code" )
	@a_2
	public String phoneCountryCode;

	@c_2( "comment" )
	@a_2
	public String comment;

	@c_2( "address_id" )
	@a_2
	public Integer addressId;

	@c_2( "date" )
	@a_2
	public String date;

	@c_2( "time" )
	@a_2
	public String time;

	@c_2( "is_immediate_delivery" )
	@a_2
	public Boolean isImmediateDelivery;

	@Override
	@SuppressLint( "DefaultLocale" )
	public String toString()
	{
		// Shows shoppinglistId when set, otherwise jobId. If both are null, %d prints "null". The
		// default locale applies, so digits may vary by device.
		return String.format("id: %d, date: %s, time: %s, addressId: %s, immediate: %s",
				shoppinglistId == null ? jobId : shoppinglistId,
				date,
				time,
				addressId,
				isImmediateDelivery);
	}
}
