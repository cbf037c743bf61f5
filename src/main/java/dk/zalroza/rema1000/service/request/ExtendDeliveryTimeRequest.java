/*
 * Body that asks for a new delivery date and time.
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ExtendDeliveryTimeRequest
{
	@SerializedName("date")
	@Expose
	private String date;

	@SerializedName("time")
	@Expose
	private String time;

	/**
	 * Built per instance with a fixed year-month-day pattern, so months and days are zero-padded
	 * to two digits.
	 */
	private final DateTimeFormatter mDateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");

	public ExtendDeliveryTimeRequest(LocalDate date,String time)
	{
		// The date is stored as formatted text, while time is passed through unchanged in whatever
		// form the caller gives.
		this.date = mDateTimeFormatter.print(date);
		this.time = time;
	}
}
