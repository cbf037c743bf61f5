/*
 * Describes one driving book route as read from JSON: an id, whether it was driven by bike or car,
 * and its trips.
 */
package dk.zalroza.rema1000.model.drivingbook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DrivingBookRoute {

    public enum TransportType { @SerializedName("bike") BIKE, @SerializedName("car") CAR; }

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("transport_type")
    private TransportType transportType;

    @Expose
    @SerializedName("trips")
    private List<DrivingBookTrip> trips;

    public int getId() { return id; }

    public TransportType getTransportType() { return transportType; }

    /**
     * Returns an empty list when the JSON had no trips, so toString and callers can call size()
     * without a null check.
     */
    @NonNull
    public List<DrivingBookTrip> getTrips() { return trips == null ? Collections.emptyList() : trips;}

    @Override
    public String toString() {
        return String.format(Locale.ROOT,"id: %d, transportType: %s, trip count: %d", id, transportType, getTrips().size());
    }
}
