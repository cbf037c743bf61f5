/*
 * Drives the route-start step of the driving book, with a bike/car transport selector and a list
 * of trip options to start from. createRouteConverter adds a step to the base route loading that
 * fetches the trips stream into RouteState.pendingRoute. When route state is applied, the saved
 * transport type is selected and the options are built from the user's address and the pending
 * route's last trip. Choosing an option loads the route for the current transport type, creates
 * the matching trip, shows loading state with alert-based retry, and finally saves route state.
 */
package dk.zalroza.rema1000.app.fragment.drivingbook;

import app.resources.ResourceIds2;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import android.os.Bundle;
import android.view.View;

import app.animation.ViewAnimator;
import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.ContextDrivingBookRouteBinding;
import dk.zalroza.rema1000.model.drivingbook.DrivingBookConfig;
import dk.zalroza.rema1000.model.drivingbook.DrivingBookRoute;
import dk.zalroza.rema1000.model.drivingbook.DrivingBookTrip;
import dk.zalroza.rema1000.model.user.UserAddress;
import dk.zalroza.rema1000.service.error.AlertRetryHandler;
import dk.zalroza.rema1000.service.support.SupportSection;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import com.jakewharton.rxbinding3.view.RxView;

public class DrivingBookRouteStartFragment extends HiltRouteFragmentBase {
    /**
     * Set only by selectTransportType, which applyRouteState calls with the saved type;
     * onTripTypeChosen passes it to loadRouteByTransport.
     */
    private DrivingBookRoute.TransportType transportType;

    private static void assignRoute(DrivingBookRouteContextFragment.RouteState rs, DrivingBookRoute r) {
        rs.pendingRoute = r;
    }

    /**
     * Stores the fetched route into rs.pendingRoute as a side effect; ignoreElement plus
     * toSingleDefault then emits the same RouteState once the fetch completes.
     */
    private SingleSource loadRoute(DrivingBookRouteContextFragment.RouteState rs) {
        return this.drivingBookControl.getTripsStream().doOnSuccess(r -> DrivingBookRouteStartFragment.assignRoute(rs, (DrivingBookRoute) r)).ignoreElement().toSingleDefault(rs);
    }

    /**
     * Used as the SingleTransformer from createRouteConverter, so every RouteState from the base
     * chain passes through loadRoute before it is applied.
     */
    private SingleSource loadRouteFlow(Single single) {
        return single.flatMap(rs -> this.loadRoute((DrivingBookRouteContextFragment.RouteState) rs));
    }

    private void onLoadStarted(Disposable d) {
        this.refreshVisibility(true);
    }

    private void onLoadFailed(Throwable e) {
        this.refreshVisibility(false);
    }

    /**
     * Chooses the trip request by type: SHOPPER_TO_SHOP passes the address id, CUSTOMER_TO_SHOP
     * passes 0 for both ids, and NO_ORIGIN completes without a request; for example, route 5,
     * address 9 and SHOPPER_TO_SHOP call loadTrip(5, 0, 9, type). Any other type throws
     * IllegalArgumentException.
     */
    private CompletableSource createTripCompletable(DrivingBookTrip.Type type, int routeId, int addressId) {
        switch (type) {
            case SHOPPER_TO_SHOP: {
                return this.drivingBookControl.loadTrip(routeId, 0, addressId, type);
            }
            case CUSTOMER_TO_SHOP: {
                return this.drivingBookControl.loadTrip(routeId, 0, 0, type);
            }
            case NO_ORIGIN: {
                return Completable.complete();
            }
            default: {
                throw new IllegalArgumentException();
            }
        }
    }

    private void onBikeSelected(Unit click) {
        this.selectTransportType(DrivingBookRoute.TransportType.BIKE);
    }

    private void onCarSelected(Unit click) {
        this.selectTransportType(DrivingBookRoute.TransportType.CAR);
    }

    private static void applyTransportType(DrivingBookRoute.TransportType tt, DrivingBookConfig cc) {
        cc.setActiveTransportType(tt);
    }

    /**
     * Empty success handler for persisting the transport type; only failures have an effect,
     * through reportError.
     */
    private static void onTransportSaved() {
    }

    /**
     * Activates exactly one of the two buttons, shows the matching label (each id is paired with a
     * default), stores the type, and persists it into the current route config.
     */
    private void selectTransportType(DrivingBookRoute.TransportType transportType) {
        int n;
        this.contentBinding.routeTransportTypeBike.setActivated(transportType == DrivingBookRoute.TransportType.BIKE);
        this.contentBinding.routeTransportTypeCar.setActivated(transportType == DrivingBookRoute.TransportType.CAR);
        int textId = 0;
        switch (transportType) {
            case BIKE: {
                textId = ResourceIds2.transportBikeLabel;
                n = ResourceIds2.transportBikeLabelDefault;
                break;
            }
            case CAR: {
                textId = ResourceIds2.transportCarLabel;
                n = ResourceIds2.transportCarLabelDefault;
                break;
            }
            default: {
                // Only BIKE and CAR are handled; any other value throws before the field or the
                // config is changed.
                throw new IllegalArgumentException();
            }
        }
        this.contentBinding.routeTransportTypeSelectedValue.setText(this.resources.getText(textId, n));
        this.transportType = transportType;
        this.disposables.add(this.drivingBookControl.getCurrentRoute().update(cc -> DrivingBookRouteStartFragment.applyTransportType(transportType, (DrivingBookConfig) cc)).subscribe(DrivingBookRouteStartFragment::onTransportSaved, this::reportError));
    }

    /**
     * Plays the scale animation on the car button; onViewCreated wires it to car clicks through
     * doOnNext, so it runs before onCarSelected.
     */
    private void onContinueClicked(Unit click) {
        this.disposables.add(ViewAnimator.scaleSequence().animateViews(this.contentBinding.routeTransportTypeCar));
    }

    /**
     * Plays the scale animation on the bike button; onViewCreated wires it to bike clicks, so it
     * runs before onBikeSelected.
     */
    private void onCloseClicked(Unit click) {
        this.disposables.add(ViewAnimator.scaleSequence().animateViews(this.contentBinding.routeTransportTypeBike));
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.DRIVING_BOOK_ROUTE_START;
    }

    @Override
    protected String getRouteKey() {
        return "driving_book_route_start";
    }

    @Override
    protected SingleTransformer createRouteConverter() {
        return this::loadRouteFlow;
    }

    @Override
    public SupportSection.Name getSectionName() {
        return SupportSection.Name.DRIVING_BOOK_ROUTE_START;
    }

    /**
     * Refreshes only the two address-based options; the CUSTOMER_TO_SHOP option shows a trip
     * destination instead, so it is left unchanged.
     */
    @Override
    protected void onAddressChanged(UserAddress address) {
        super.onAddressChanged(address);
        String description = address.getDescription();
        String street = address.getStreet();
        this.updateTripTexts(DrivingBookTrip.Type.SHOPPER_TO_SHOP, description, street);
        this.updateTripTexts(DrivingBookTrip.Type.NO_ORIGIN, description, street);
    }

    @Override
    protected void onTripTypeChosen(DrivingBookTrip.Type type) {
        // Does nothing unless both an address and a current route exist.
        UserAddress address = this.getAddress();
        if (address != null) {
            DrivingBookRoute route = this.route;
            if (route != null) {
                int n = route.getId();
                int n2 = address.getId();
                // Trip creation is deferred so that it is built only after the route load
                // completes, and again on each resubscription. doOnSubscribe runs onLoadStarted on
                // every attempt, including retries, and doOnError resets visibility before
                // AlertRetryHandler decides whether to retry. saveRouteState runs only when the
                // whole chain succeeds.
                this.disposables.add(this.drivingBookControl.loadRouteByTransport(n, this.transportType).andThen(Completable.defer(() -> this.createTripCompletable(type, n, n2))).doOnSubscribe(this::onLoadStarted).doOnError(this::onLoadFailed).retryWhen(AlertRetryHandler.create(this.getContext())).subscribe(this::saveRouteState, this::reportError));
            }
        }
    }

    @Override
    protected void applyRouteState(DrivingBookRouteContextFragment.RouteState rState) {
        super.applyRouteState(rState);
        this.applyHeaderText(this.resources.getText(ResourceIds2.routeStartTitle, ResourceIds2.routeStartTitleDefault));
        // Each application of route state also writes the active transport type back to the
        // current route config through selectTransportType.
        this.selectTransportType(rState.config.getActiveTransportType());
        UserAddress address = this.getAddress();
        DrivingBookRouteContextFragment.TripOption.Type type = DrivingBookRouteContextFragment.TripOption.Type.START;
        ArrayList<DrivingBookRouteContextFragment.TripOption> tripOptions = new ArrayList<DrivingBookRouteContextFragment.TripOption>();
        DrivingBookRouteContextFragment.TripOption shopperTripOption = new DrivingBookRouteContextFragment.TripOption(type, DrivingBookTrip.Type.SHOPPER_TO_SHOP);
        // getAddress() must be non-null here, since both address-based options read from it.
        shopperTripOption.setTexts(address.getDescription(), address.getStreet());
        tripOptions.add(shopperTripOption);
        DrivingBookRoute pr = rState.pendingRoute;
        if (pr != null) {
            List<DrivingBookTrip> trips = pr.getTrips();
            if (!trips.isEmpty()) {
                // Only the pending route's last trip is checked: if it ended at a customer
                // (SHOP_TO_CUSTOMER or CUSTOMER_TO_CUSTOMER), a CUSTOMER_TO_SHOP option is
                // offered, labelled with that trip's destination.
                DrivingBookTrip trip = trips.get(trips.size() - 1);
                DrivingBookTrip.Type tripType = trip.getType();
                if (tripType == DrivingBookTrip.Type.SHOP_TO_CUSTOMER || tripType == DrivingBookTrip.Type.CUSTOMER_TO_CUSTOMER) {
                    DrivingBookRouteContextFragment.TripOption previousTripOption = new DrivingBookRouteContextFragment.TripOption(type, DrivingBookTrip.Type.CUSTOMER_TO_SHOP);
                    previousTripOption.setText(trip.getAddressTo());
                    tripOptions.add(previousTripOption);
                }
            }
        }
        DrivingBookRouteContextFragment.TripOption noOriginTripOption = new DrivingBookRouteContextFragment.TripOption(type, DrivingBookTrip.Type.NO_ORIGIN);
        noOriginTripOption.setTexts(address.getDescription(), address.getStreet());
        tripOptions.add(noOriginTripOption);
        // Options are bound in a fixed order: shopper-to-shop, then the optional customer-to-shop,
        // then no-origin.
        this.bindTripOptions(tripOptions);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the transport type selector group in this screen's content.
        this.contentBinding.routeTransportTypeGroup.setVisibility(View.VISIBLE);
        this.disposables.add(RxView.clicks(this.contentBinding.routeTransportTypeBike).doOnNext(this::onCloseClicked).subscribe(this::onBikeSelected));
        this.disposables.add(RxView.clicks(this.contentBinding.routeTransportTypeCar).doOnNext(this::onContinueClicked).subscribe(this::onCarSelected));
    }
}
