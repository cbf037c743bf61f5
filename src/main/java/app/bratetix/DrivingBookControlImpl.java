/*
 * Driving-book operations for the signed-in user, backed by the remote API and a stored route
 * configuration. Each API call first resolves the current user from the session manager and passes
 * that user's id. The response then goes through the shared scheduler transformers, and reads
 * unwrap the response's data. The constructor gives the stored preference a factory that derives a
 * default configuration from the user's primary address and transport method. It also registers
 * for session events, so logging out clears that stored configuration. The two list queries differ
 * only in page size, date filter and which list element they keep.
 */
package app.bratetix;

import io.reactivex.SingleSource;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

import api.ApiService;
import app.calls.ApiCallTransformers;
import services.SessionManager;
import app.storage.Preference;

import dk.zalroza.rema1000.data.control.DrivingBookControl;
import dk.zalroza.rema1000.model.drivingbook.DrivingBookConfig;
import dk.zalroza.rema1000.model.drivingbook.DrivingBookRoute;
import dk.zalroza.rema1000.model.drivingbook.DrivingBookTrip;
import dk.zalroza.rema1000.model.job.TransportMethod;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.model.user.UserAddress;
import dk.zalroza.rema1000.model.user.UserKt;
import dk.zalroza.rema1000.service.request.DrivingBookCreateTripRequest;
import dk.zalroza.rema1000.service.request.DrivingBookUpdateRouteBody;
import dk.zalroza.rema1000.service.request.DrivingBookUpdateTripRequest;
import dk.zalroza.rema1000.service.request.PaginationQueryMap;
import dk.zalroza.rema1000.service.response.DataResponse;
import dk.zalroza.rema1000.service.response.ListResponse;

import java.util.List;

import org.joda.time.LocalDate;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class DrivingBookControlImpl implements DrivingBookControl, SessionManager.SessionListener {

	/**
	 * Collects the subscription started in onLoggedOut that clears the stored configuration.
	 */
	private final CompositeDisposable disposables = new CompositeDisposable();
	private final SessionManager sessionManager;
	private final ApiService api;
	private final ApiCallTransformers schedulers;
	private final Preference configStore;

	public DrivingBookControlImpl(SessionManager sessionManager, ApiService api, ApiCallTransformers schedulers, Preference configStore) {
		this.sessionManager = sessionManager;
		this.api = api;
		this.schedulers = schedulers;
		this.configStore = configStore;
		// The factory is the Single built by loadDrivingConfig, which reads sessionManager, so it
		// must be set after that field is assigned.
		this.configStore.setFactory(loadDrivingConfig());

		// Registration is what makes onLoggedIn and onLoggedOut reach this instance.
		this.sessionManager.addListener(this);
	}

	/**
	 * Login needs no action here; only logout touches the stored configuration.
	 */
	@Override
	public void onLoggedIn() {
	}

	@Override
	public Single loadRoute(final int id) {
		return sessionManager.getUser()
				.flatMap(user -> fetchRouteForUser(id, user));
	}

	/**
	 * Sends the given transport type as an update to the route with routeId and completes when the
	 * API call completes.
	 */
	@Override
	public Completable loadRouteByTransport(final int routeId, final DrivingBookRoute.TransportType transportType) {
		final DrivingBookUpdateRouteBody body = new DrivingBookUpdateRouteBody(transportType);

		return sessionManager.getUser()
				.flatMapCompletable(user -> updateRouteForUser(routeId, body, user));
	}

	@Override
	public Completable loadTrip(final int routeId, final int destinationId, final int sourceId, final DrivingBookTrip.Type type) {
		// Ids of zero or below mean none and are sent as null; for example, destinationId 0 with
		// sourceId 7 yields a request with no destination and source 7.
		final DrivingBookCreateTripRequest body = new DrivingBookCreateTripRequest(
				type,
				destinationId > 0 ? destinationId : null,
				sourceId > 0 ? sourceId : null
		);

		return sessionManager.getUser()
				.flatMapCompletable(user -> createTripForUser(routeId, body, user));
	}

	/**
	 * Sends the url as an update to trip tripId on route routeId.
	 */
	@Override
	public Completable loadTripsForRoute(final int routeId, final int tripId, final String url) {
		final DrivingBookUpdateTripRequest body = new DrivingBookUpdateTripRequest(url);

		return sessionManager.getUser()
				.flatMapCompletable(user -> updateTripForUser(routeId, tripId, body, user));
	}

	@Override
	public Preference getCurrentRoute() {
		// Returns the same preference that the constructor gave the config factory and that logout
		// clears.
		return configStore;
	}

	@Override
	public Maybe getTripsStream() {
		// Asks for at most two routes dated today; secondRoute keeps the one at index 1, so a list
		// of one or zero routes completes the Maybe empty.
		PaginationQueryMap request = new PaginationQueryMap();
		request.size(2);
		request.date(LocalDate.now());

		return fetchRouteList(request)
				.flatMapMaybe(routes -> secondRoute((List) routes));
	}

	@Override
	public Single getCurrentTrip() {
		// One route without a date filter; firstRoute turns an empty list into
		// NoCurrentRouteError.
		PaginationQueryMap request = new PaginationQueryMap();
		request.size(1);

		return fetchRouteList(request).flatMap(routes -> firstRoute((List) routes));
	}

	@Override
	public void onLoggedOut() {
		// Clears the stored configuration when the session ends and keeps the subscription in
		// disposables.
		disposables.add(configStore.clear().subscribe());
	}

	/**
	 * Maps the session user to a default configuration through buildDrivingConfig.
	 */
	private Single loadDrivingConfig() {
		return sessionManager.getUser()
				.map(user -> buildDrivingConfig(user));
	}

	private Single fetchRouteList(final PaginationQueryMap filter) {
		return sessionManager.getUser()
				.flatMap(user -> fetchRoutesForUser(filter, user));
	}

	/**
	 * Fetches one route by id for the user, logs on subscribe and on arrival, and emits the
	 * DataResponse's data.
	 */
	private SingleSource fetchRouteForUser(int id, User user) {
		return api.getDrivingBookRoute(user.getId(), id)
				.compose(this.schedulers.defaultSingleTransformer())
				.map(response -> ((DataResponse) response).getData())
				.doOnSubscribe(disposable -> logFetchingRoute(id, disposable))
				.doOnSuccess(route -> logFoundRoute((DrivingBookRoute) route));
	}

	private CompletableSource updateRouteForUser(int routeId, DrivingBookUpdateRouteBody body, User user) {
		return api.updateDrivingBookRoute(user.getId(), routeId, body)
				.compose(schedulers.defaultCompletableTransformer());
	}

	/**
	 * Fetches the user's routes with the given paging filter and emits the list held in the
	 * ListResponse.
	 */
	private SingleSource fetchRoutesForUser(final PaginationQueryMap filter, User user) {
		return api.getDrivingBookRoutes(user.getId(), filter)
				.compose(this.schedulers.defaultSingleTransformer())
				.map(response -> ((ListResponse) response).getData());
	}

	private CompletableSource createTripForUser(int routeId, DrivingBookCreateTripRequest body, User user) {
		return api.createDrivingBookTrip(user.getId(), routeId, body)
				.compose(schedulers.defaultCompletableTransformer());
	}

	private CompletableSource updateTripForUser(int routeId, int tripId, DrivingBookUpdateTripRequest body, User user) {
		return api.updateDrivingBookTrip(user.getId(), routeId, tripId, body)
				.compose(schedulers.defaultCompletableTransformer());
	}

	private static void logFetchingRoute(int id, Disposable disposable) {
		Timber.d("Getting route with id: %d...", id);
	}

	private static void logFoundRoute(DrivingBookRoute route) {
		Timber.d("Found route: %s", route);
	}

	/**
	 * Emits the first route, or fails with NoCurrentRouteError when the list is empty.
	 */
	private static SingleSource firstRoute(List<DrivingBookRoute> routes) {
		if (routes.isEmpty()) {
			return Single.error(new NoCurrentRouteError());
		}

		return Single.just(routes.get(0));
	}

	/**
	 * Emits the route at index 1 when at least two exist; otherwise completes empty without error.
	 */
	private static MaybeSource secondRoute(List<DrivingBookRoute> routes) {
		if (routes.size() >= 2) {
			return Maybe.just(routes.get(1));
		}

		return Maybe.empty();
	}

	private static DrivingBookConfig buildDrivingConfig(User user) {
		UserAddress userAddress = UserKt.getPrimaryAddress(user);
		// -1 marks a user with no primary address.
		int userAddressId = userAddress != null ? userAddress.getId() : -1;
		DrivingBookRoute.TransportType transportType;

		// Only CAR maps to the CAR transport type; every other value, null included, falls to
		// BIKE.
		if (user.getTransportMethod() == TransportMethod.CAR) {
			transportType = DrivingBookRoute.TransportType.CAR;
		} else {
			transportType = DrivingBookRoute.TransportType.BIKE;
		}

		// Both trailing flags start false in this default configuration.
		return new DrivingBookConfig(userAddressId, transportType, false, false);
	}
}
