/*
 * Declares the driving-book operations as RxJava types: loading a route by id or by transport
 * type, loading one trip or the trips of a route, and reading the current-route preference, the
 * trip stream and the current trip. The nested error carries a fixed message.
 */
package dk.zalroza.rema1000.data.control;

import io.reactivex.Maybe;
import app.storage.Preference;
import dk.zalroza.rema1000.model.drivingbook.DrivingBookRoute;
import dk.zalroza.rema1000.model.drivingbook.DrivingBookTrip;
import io.reactivex.Completable;
import io.reactivex.Single;

public interface DrivingBookControl {

    Single loadRoute(int id);

    Completable loadRouteByTransport(int routeId, DrivingBookRoute.TransportType transportType);

    Completable loadTrip(int routeId, int destinationId, int sourceId, DrivingBookTrip.Type type);

    Completable loadTripsForRoute(int routeId, int tripId, String url);

    Preference getCurrentRoute();

    Maybe getTripsStream();

    Single getCurrentTrip();

    class NoCurrentRouteError extends dk.zalroza.rema1000.service.error.VigoError {
        public NoCurrentRouteError() {
            super("No current route");
        }
    }
}
