/*
 * Drives the end-of-route step of the driving book: it lists the ways a route can end, and when
 * one is picked it either records a trip from the customer's address or just saves the route
 * state. applyRouteState builds the options, and onAddressChanged keeps the customer option's
 * texts in line with the chosen address. onTripTypeChosen starts the trip request, whose start and
 * failure toggle visibility through refreshVisibility. handleError turns a missing current route
 * into an alert that closes the section; all other errors go to the base handler.
 */
package dk.zalroza.rema1000.app.fragment.drivingbook;

import app.resources.ResourceIds2;

import io.reactivex.disposables.Disposable;

import dialog.Messenger;

import ui.errors.ErrorHandler;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.data.control.DrivingBookControl;
import dk.zalroza.rema1000.databinding.ContextDrivingBookRouteBinding;
import dk.zalroza.rema1000.model.drivingbook.DrivingBookTrip;
import dk.zalroza.rema1000.model.user.UserAddress;
import dk.zalroza.rema1000.service.error.AlertRetryHandler;
import dk.zalroza.rema1000.service.error.VigoError;
import dk.zalroza.rema1000.service.support.SupportSection;

import java.util.ArrayList;
import java.util.List;

public class DrivingBookRouteEndFragment extends HiltRouteEndFragmentBase implements ErrorHandler {

  @Override
  public Analytics.Screen getScreen() {
    return Analytics.Screen.DRIVING_BOOK_ROUTE_END;
  }

  @Override
  protected String getRouteKey() {
    return "driving_book_route_end";
  }

  @Override
  public SupportSection.Name getSectionName() {
    return SupportSection.Name.DRIVING_BOOK_ROUTE_END;
  }

  @Override
  protected void applyRouteState(RouteState state) {
    super.applyRouteState(state);
    applyHeaderText(resources.getText(ResourceIds2.driving_route_end_title, ResourceIds2.driving_route_title));
    final UserAddress address = getAddress();
    final List<TripOption> options = new ArrayList<>();
    // Only the customer-to-shopper option gets texts here, the address description and street,
    // which onAddressChanged later replaces.
    final TripOption option = new TripOption(TripOption.Type.END, DrivingBookTrip.Type.CUSTOMER_TO_SHOPPER);
    option.setTexts(address.getDescription(), address.getStreet());
    options.add(option);
    options.add(new TripOption(TripOption.Type.END, DrivingBookTrip.Type.CUSTOMER_TO_SHOP));
    options.add(new TripOption(TripOption.Type.END, DrivingBookTrip.Type.NO_DESTINATION));
    bindTripOptions(options);
  }

  @Override
  protected void onAddressChanged(UserAddress address) {
    super.onAddressChanged(address);
    updateTripTexts(DrivingBookTrip.Type.CUSTOMER_TO_SHOPPER, address.getDescription(), address.getStreet());
  }

  @Override
  protected void onTripTypeChosen(final DrivingBookTrip.Type type) {
    UserAddress address = getAddress();
    if (route == null) {
      return;
    }
    final int routeId = route.getId();
    // We only need the customer address for the trip from customer to shopper
    if (type == DrivingBookTrip.Type.CUSTOMER_TO_SHOPPER && address != null){
      final int addressId = address.getId();
      // Visibility is refreshed with true as soon as the request is subscribed, before any result
      // arrives, and with false on each error.
      final Disposable disposable = drivingBookControl.loadTrip(routeId, addressId, 0, type)
        .doOnSubscribe(this::onTripSaved)
        .doOnError(this::onTripSaveFailed)
        // Let the user retry on errors
        .retryWhen(AlertRetryHandler.create(getContext()))
        .subscribe(this::saveRouteState, this::reportError);
      disposables.add(disposable);
    } else {
      saveRouteState();
    }
  }

  private void onTripSaved(Disposable disposable) {
    refreshVisibility(true);
  }

  private void onTripSaveFailed(Throwable error) {
    refreshVisibility(false);
  }

  @Override
  public void handleError(VigoError error) {
    if (error instanceof DrivingBookControl.NoCurrentRouteError) {
      // No current route: show an alert, then close
      final Context context = getContext();
      // Without a context no alert is shown and the section stays open.
      if (context != null) {
        // The section is popped only once the alert's then-callback runs.
        Messenger.with(context).asAlert().setTexts(ResourceIds2.all_alert_retry, ResourceIds2.driving_book_no_current_route).show().then(this::onCurrentRouteLoaded);
      }
    } else {
      super.handleError(error);
    }
  }

  private void onCurrentRouteLoaded(Messenger messenger) {
    popToSection();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ContextDrivingBookRouteBinding binding = contentBinding;
    // The end step never shows the transport type choice, so its group is hidden every time the
    // view is created.
    binding.routeTransportTypeGroup.setVisibility(View.GONE);
  }

}
