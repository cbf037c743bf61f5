package dk.zalroza.rema1000.service.request;

import M1.a_2;
import M1.c_2;

public class DrivingBookUpdateTripRequest
{
	@c_2("note")
	@a_2
	private final String note;

	/**
	 * note is stored as given, null included, and stays fixed.
	 */
	public DrivingBookUpdateTripRequest(String note) {
		this.note = note;
	}
}
