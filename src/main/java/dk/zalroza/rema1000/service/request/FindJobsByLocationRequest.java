/*
 * Body for a job search near a point, sending latitude as "lat" and longitude under the JSON key
 * "long".
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FindJobsByLocationRequest
{
	@SerializedName("lat")
	@Expose
	private double lat;

	/**
	 * The Java field cannot be named long, a reserved word, so the key comes from the annotation.
	 */
	@SerializedName("long")
	@Expose
	private double lng;

	public FindJobsByLocationRequest(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}
}
