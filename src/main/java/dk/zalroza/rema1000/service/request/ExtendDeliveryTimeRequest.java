package dk.zalroza.rema1000.service.request;

import M1.a_2;
import M1.c_2;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ExtendDeliveryTimeRequest
{
	@c_2("date")
	@a_2
	private String date;

	@c_2("time")
	@a_2
	private String time;

	/**
	 * Field initializers run before the constructor body, so the formatter is ready when the date
	 * is printed.
	 */
	private final DateTimeFormatter mDateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");

	public ExtendDeliveryTimeRequest(LocalDate date,String time)
	{
		// Month and day are zero-padded, so month 3, day 2 prints as -03-02. time is passed
		// through unformatted.
		this.date = mDateTimeFormatter.print(date);
		this.time = time;
	}
}
