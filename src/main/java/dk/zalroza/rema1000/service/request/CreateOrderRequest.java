/*
 * Mutable order body whose public fields callers fill directly. It is Serializable so it can be
 * passed around whole, and toString gives a one-line summary.
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.annotation.SuppressLint;

import java.io.Serializable;

public class CreateOrderRequest implements Serializable
{
	/**
	 * Integer rather than int, so an unset id stays null and is left out of the JSON under Gson's
	 * default null handling.
	 */
	@SerializedName( "job_id" )
	@Expose
	public Integer jobId;

	@SerializedName( "shoppinglist_id" )
	@Expose
	public Integer shoppinglistId;

	@SerializedName( "store_id" )
	@Expose
	public int storeId;

	@SerializedName( "job_type" )
	@Expose
	public String jobType;

	@SerializedName( "phone_number" )
	@Expose
	public String phoneNumber;

	@SerializedName( "phone_country_code" )
	@Expose
	public String phoneCountryCode;

	@SerializedName( "comment" )
	@Expose
	public String comment;

	@SerializedName( "address_id" )
	@Expose
	public Integer addressId;

	@SerializedName( "date" )
	@Expose
	public String date;

	@SerializedName( "time" )
	@Expose
	public String time;

	@SerializedName( "is_immediate_delivery" )
	@Expose
	public Boolean isImmediateDelivery;

	/**
	 * SuppressLint silences the lint warning about String.format using the default locale.
	 */
	@Override
	@SuppressLint( "DefaultLocale" )
	public String toString()
	{
		// Shows shoppinglistId when set, otherwise jobId; %d accepts a null Integer and prints
		// "null", so both null gives "id: null".
		return String.format("id: %d, date: %s, time: %s, addressId: %s, immediate: %s",
				shoppinglistId == null ? jobId : shoppinglistId,
				date,
				time,
				addressId,
				isImmediateDelivery);
	}
}
