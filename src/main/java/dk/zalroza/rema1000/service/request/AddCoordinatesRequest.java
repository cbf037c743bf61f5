package dk.zalroza.rema1000.service.request;

import M1.a_2;
import M1.c_2;

import android.location.Location;

public class AddCoordinatesRequest
{
	@c_2("type")
	@a_2
	private String type;

	@c_2("latitude")
	@a_2
	private double latitude;

	@c_2("longitude")
	@a_2
	private double longitude;

	@c_2("accuracy")
	@a_2
	private int accuracy;

	public final static String TYPE_COMPLETED = "completed";
	public final static String TYPE_IN_PROGRESS = "in_progress";
	public final static String TYPE_BOUGHT = "bought";


	/**
	 * location must not be null. type is stored as given and is not checked against the TYPE_
	 * constants below.
	 */
	public AddCoordinatesRequest(String type,Location location) {
		this.latitude = location.getLatitude();
		this.longitude = location.getLongitude();
		// Math.round on a float rounds half up to an int, so an accuracy of 12.5 becomes 13.
		this.accuracy = Math.round(location.getAccuracy());
		this.type = type;
	}
}
