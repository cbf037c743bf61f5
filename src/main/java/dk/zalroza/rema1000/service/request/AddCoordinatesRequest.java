/*
 * Gson request body that reports a device position tagged with a type string. The constructor
 * copies latitude and longitude from an Android Location and rounds its accuracy.
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.location.Location;

public class AddCoordinatesRequest
{
	@SerializedName("type")
	@Expose
	private String type;

	@SerializedName("latitude")
	@Expose
	private double latitude;

	@SerializedName("longitude")
	@Expose
	private double longitude;

	@SerializedName("accuracy")
	@Expose
	private int accuracy;

	/**
	 * Candidate values for the type argument; the constructor does not check that type is one of
	 * them.
	 */
	public final static String TYPE_COMPLETED = "completed";
	public final static String TYPE_IN_PROGRESS = "in_progress";
	public final static String TYPE_BOUGHT = "bought";


	public AddCoordinatesRequest(String type,Location location) {
		this.latitude = location.getLatitude();
		this.longitude = location.getLongitude();
		// Location.getAccuracy returns a float in metres; Math.round stores it as an int, e.g.
		// 12.5f becomes 13.
		this.accuracy = Math.round(location.getAccuracy());
		this.type = type;
	}
}
