/*
 * Transport modes. Only the first three map to the JSON strings foot, bike and car.
 */
package dk.zalroza.rema1000.model.job;

import com.google.gson.annotations.SerializedName;

public enum TransportMethod {
	@SerializedName("foot") WALK,
	@SerializedName("bike") BIKE,
	@SerializedName("car")  CAR,
	DISTANCE_LOCATION,
	UNDEFINED
}
