/*
 * Body holding only a trip note, fixed at construction; a null note is omitted from the JSON by
 * default.
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DrivingBookUpdateTripRequest
{
	@SerializedName("note")
	@Expose
	private final String note;

	public DrivingBookUpdateTripRequest(String note) {
		this.note = note;
	}
}
