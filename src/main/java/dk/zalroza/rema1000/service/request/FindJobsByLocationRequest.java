package dk.zalroza.rema1000.service.request;

import M1.a_2;
import M1.c_2;

public class FindJobsByLocationRequest
{
	@c_2("lat")
	@a_2
	private double lat;

	@c_2("long")
	@a_2
	private double lng;

	/**
	 * Both values are stored unchanged, and nothing checks their ranges.
	 */
	public FindJobsByLocationRequest(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}
}
