/*
 * Body that changes a driving-book route's transport type. Its one final field is set by the
 * constructor and written by Gson as the enum constant's name or its own serialized name.
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import dk.zalroza.rema1000.model.drivingbook.DrivingBookRoute;

public class DrivingBookUpdateRouteBody
{

	@SerializedName("transport_type")
	@Expose
	private final DrivingBookRoute.TransportType transportType;


	public DrivingBookUpdateRouteBody(@NonNull DrivingBookRoute.TransportType transportType) {
		this.transportType = transportType;
	}
}
