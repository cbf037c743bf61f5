package dk.zalroza.rema1000.service.request;

import M1.a_2;
import M1.c_2;

import androidx.annotation.NonNull;

import dk.zalroza.rema1000.model.drivingbook.DrivingBookRoute;

public class DrivingBookUpdateRouteBody
{

	@c_2("transport_type")
	@a_2
	private final DrivingBookRoute.TransportType transportType;


	/**
	 * transportType must not be null and cannot change once set.
	 */
	public DrivingBookUpdateRouteBody(@NonNull DrivingBookRoute.TransportType transportType) {
		this.transportType = transportType;
	}
}
