/*
 * Body for creating a driving-book trip from a required trip type and two optional address ids,
 * all final and set once by the constructor.
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.zalroza.rema1000.model.drivingbook.DrivingBookTrip;

public class DrivingBookCreateTripRequest
{

	@SerializedName("trip_type")
	@Expose
	private final DrivingBookTrip.Type tripType;

	@SerializedName("to_address_id")
	@Expose
	private final Integer toAddressId;

	@SerializedName("from_address_id")
	@Expose
	private final Integer fromAddressId;


	/**
	 * Either address id may be null, and a null id is dropped from the JSON under Gson's default
	 * settings.
	 */
	public DrivingBookCreateTripRequest(@NonNull DrivingBookTrip.Type tripType, @Nullable Integer toAddressId, @Nullable Integer fromAddressId) {
		this.tripType = tripType;
		this.toAddressId = toAddressId;
		this.fromAddressId = fromAddressId;
	}
}
