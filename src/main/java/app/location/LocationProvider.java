package app.location;

import android.location.Location;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * The device position for store and job lookups.
 */
public interface LocationProvider {

    /** A fresh position (the last known one when it is recent enough). */
    Single<LocationResult> getLocation();

    /** The last known position, or a fresh one when none is known. */
    Single<LocationResult> getLatestLocation();

    boolean isLocationEnabled();

    Observable<Boolean> observeLocationEnabled();

    class LocationResult {
        public final Location location;

        public LocationResult(Location location) {
            this.location = location;
        }
    }

    class LocationDisabledError extends RuntimeException {
        public LocationDisabledError() {
            super("Location is disabled");
        }
    }
}
