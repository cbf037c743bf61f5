package dk.zalroza.rema1000.service.request;

import M1.a_2;
import M1.c_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.zalroza.rema1000.model.drivingbook.DrivingBookTrip;

public class DrivingBookCreateTripRequest
{

	@c_2("trip_type")
	@a_2
	private final DrivingBookTrip.Type tripType;

	@c_2("to_address_id")
	@a_2
	private final Integer toAddressId;

	@c_2("from_address_id")
	@a_2
	private final Integer fromAddressId;


	/**
	 * tripType is required, while either address id may be null. All fields are final, so the
	 * request cannot change after construction.
	 */
	public DrivingBookCreateTripRequest(@NonNull DrivingBookTrip.Type tripType, @Nullable Integer toAddressId, @Nullable Integer fromAddressId) {
		this.tripType = tripType;
		this.toAddressId = toAddressId;
		this.fromAddressId = fromAddressId;
	}
}
