/*
 * Shows a driving-book route as a vertical list of stops with its total distance, and lets the
 * user attach a note to the route's first trip. Once the view exists, the route and the current
 * driving-book config are loaded together and zipped, and bindRoute turns each trip into a stop
 * cell, adds one extra cell for the final destination, and chains all cells vertically between the
 * support and note buttons. The first trip's id and note are kept in fields, so the note screen
 * opened from the note button is prefilled and text coming back under "text_input" is sent through
 * drivingBookControl before the button label is refreshed. Close, push and pop all leave by
 * posting the "driving_book_route_summary" result.
 */
package dk.zalroza.rema1000.app.fragment.drivingbook;

import app.resources.AppResources;
import app.resources.DimenRes;
import app.resources.ResourceIds2;

import app.hilt.fragments.TextInputFragment;

import app.ui.ConstraintTransitions;
import app.ui.ViewBindingInflater;

import app.order.cell.BaseCell;

import io.reactivex.Single;

import io.reactivex.disposables.Disposable;

import language.LanguageCenter;

import support.SupportLauncher;

import com.google.common.base.Strings;

import kotlin.Unit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.data.control.DrivingBookControl;
import dk.zalroza.rema1000.databinding.CellDrivingBookRouteSummaryTripBinding;
import dk.zalroza.rema1000.databinding.FragmentDrivingBookRouteSummaryBinding;
import dk.zalroza.rema1000.model.drivingbook.DrivingBookConfig;
import dk.zalroza.rema1000.model.drivingbook.DrivingBookRoute;
import dk.zalroza.rema1000.model.drivingbook.DrivingBookTrip;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import java.util.ArrayList;
import java.util.List;
import com.jakewharton.rxbinding3.view.RxView;

public class DrivingBookRouteSummaryFragment extends HiltRouteSummaryFragmentBase implements SupportSection {
    /**
     * Loads the route and config, updates the stored config, and carries the note request in
     * submitInput.
     */
    DrivingBookControl drivingBookControl;
    SupportLauncher supportLauncher;
    LanguageCenter languageCenter;
    /**
     * Id of the first trip of the loaded route, which is the trip a note is sent for; stays 0
     * until bindRoute runs with at least one trip.
     */
    private int currentTripId;
    /**
     * Note of the first trip, or the last note saved; null or empty selects the empty-note button
     * label and is passed as initial input to the note screen.
     */
    private String note;

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.DRIVING_BOOK_ROUTE_SUMMARY;
    }

    @Override
    public Name getSectionName() {
        return Name.DRIVING_BOOK_ROUTE_SUMMARY;
    }

    @Override
    protected Class<FragmentDrivingBookRouteSummaryBinding> getBindingClass() {
        return FragmentDrivingBookRouteSummaryBinding.class;
    }

    /**
     * Push is replaced by posting the summary result, the same exit the close button uses.
     */
    @Override
    public boolean hasCustomPush() {
        this.openSummaryScreen();

        return true;
    }

    /**
     * Pop ends the screen the same way as push and close.
     */
    @Override
    public boolean hasCustomPop() {
        this.openSummaryScreen();

        return true;
    }

    @Override
    public boolean isNavigable() {
        return false;
    }

    @Override
    public VigoTheme.Type getComponentThemeType() {
        return VigoTheme.Type.DELIVERY;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        // Results posted under the "text_input" key are routed to onTextInputResult.
        this.listenForResult("text_input", this::onTextInputResult);
    }

    private void onTextInputResult(String key, Bundle bundle) {
        String input = bundle.getString("input");

        // The input is submitted only when isNullOrEmpty returns false for it. Otherwise the stored note
        // stays unchanged.
        if (!Strings.isNullOrEmpty(input)) {
            this.submitInput(input);
        }
    }

    @Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);

        this.addContentMarginBottomPadding(binding.routeSummaryScrollView);

        binding.routeSummaryProgressView.bindLifecycle(this.getViewLifecycleOwner());
        // Stays visible until the last step of bindRoute hides it.
        binding.routeSummaryProgressView.setProgressVisible(true);

        // Support, note and close clicks each go to their own handler; the subscriptions are held
        // in disposables alongside the loading one.
        this.disposables.add(RxView.clicks(binding.routeSummaryButtonSupport).subscribe(unit -> this.openSupport(unit)));
        this.disposables.add(RxView.clicks(binding.routeSummaryButtonNote).subscribe(unit -> this.onNoteClicked(unit)));
        this.disposables.add(RxView.clicks(binding.routeSummaryButtonClose).subscribe(unit -> this.onCloseClicked(unit)));

		// getInt gives 0 when "route_id" is absent from the arguments.
		int routeId = this.getSafeArguments().getInt("route_id");

        final Single<DrivingBookRoute> routeSource = this.drivingBookControl.loadRoute(routeId);
        final Single<DrivingBookConfig> configSource = this.drivingBookControl.getCurrentRoute().getValue();
        // zip emits only when both the route and the config succeed, pairing them in a
        // RouteWithConfig; if either fails, reportError receives the error and bindRoute does not
        // run.
        this.disposables.add(Single.zip(
            routeSource,
            configSource,
            RouteWithConfig::new
        ).subscribe(
            this::bindRoute,
            this::reportError
        ));
	}

    /**
     * Builds one stop per trip from its from-address plus a destination stop for the last trip.
     * Example: trips SHOPPER_TO_SHOP, SHOP_TO_CUSTOMER, CUSTOMER_TO_SHOPPER give Home, Shop, Job 1
     * (jobNumber goes 0 to 1 on the third trip), then a final Home for the last trip's
     * destination.
     */
    private void bindRoute(RouteWithConfig bundle) {
        List<DrivingBookTrip> trips = bundle.route.getTrips();

        // Skipped when the view is gone or the route has no trips; the hint and note-button steps
        // after this block still run either way.
        if (this.hasBinding() && !trips.isEmpty()) {
            Context context = binding.routeSummaryContentView.getContext();
            // Sum of every trip's distance, divided by 1000f for display: trips of 2500 and 1200
            // give 3700, shown as 3.7.
            int totalDistance = 0;
            // Incremented before a job stop is built, so the first job stop carries 1 and later
            // non-job stops carry the count of the last job before them.
            int jobNumber     = 0;
            int tripCount     = trips.size();
            List<View> tripViews = new ArrayList<>();

            for (int t = 0; t < tripCount; t ++) {
                DrivingBookTrip trip = trips.get(t);
                int tripID = trip.getId();
                Stop.Type type;

                // A trip contributes the stop it starts from, typed by its origin; a customer trip
                // heading back to the shop shows as a previous job and does not advance jobNumber.
                switch (trip.getType()) {
                    case SHOPPER_TO_SHOP:
                        type = Stop.Type.HOME;

                        break;

                    case SHOP_TO_CUSTOMER:
                        type = Stop.Type.SHOP;

                        break;

                    case CUSTOMER_TO_SHOPPER:
                    case CUSTOMER_TO_CUSTOMER:
                        type = Stop.Type.JOB;

                        jobNumber ++;
                        break;

                    case CUSTOMER_TO_SHOP:
                        type = Stop.Type.PREVIOUS_JOB;

                        break;

                    default:
                        // Any trip type not handled above aborts binding with this exception.
                        throw new IllegalArgumentException(String.format("Unimplemented trip type: %s", trip.getType()));
                }

                // createStopView has already added the cell to the content view; only its root is
                // collected here for the constraint pass.
                tripViews.add(this.createStopView(context, new Stop(
                    tripID,
                    type,
                    trip.getAddressFrom(),
                    trip.getDistance(),
                    jobNumber
                )).getRoot2());

                totalDistance += trip.getDistance();

                // The last trip also gets a stop for its destination
                if (t == tripCount - 1) {
                    // The destination stop is typed by where the last trip ends: shop, customer or
                    // shopper.
                    switch (trip.getType()) {
                        case SHOPPER_TO_SHOP:
                        case CUSTOMER_TO_SHOP:
                            type = Stop.Type.SHOP;
                            break;

                        case SHOP_TO_CUSTOMER:
                        case CUSTOMER_TO_CUSTOMER:
                            type = Stop.Type.JOB;

                            jobNumber ++;
                            break;

                        case CUSTOMER_TO_SHOPPER:
                            type = Stop.Type.HOME;
                            break;

                        default:
                            throw new IllegalArgumentException(String.format("Unimplemented trip type: %s", trip.getType()));
                    }


                    // Id -1 marks the final stop, which hides its dash line in bindStop, and
                    // distance -1 hides its distance text.
                    tripViews.add(this.createStopView(context, new Stop(
                        -1,
                        type,
                        trip.getAddressTo(),
                        -1,
                        jobNumber
                    )).getRoot2());
                }
            }

            // Constraints are applied once every cell has been added, so applyStopConstraints can
            // chain the full list in order.
            ConstraintTransitions.applyWithTransition(
                binding.routeSummaryContentView,
                (constraints, options) -> this.applyStopConstraints(bundle, tripViews, constraints, options)
            );

            // The first trip supplies the id and note that the note screen and submitInput work
            // with.
            DrivingBookTrip previewTrip = trips.get(0);

            this.currentTripId = previewTrip.getId();
            this.note = previewTrip.getNote();

            binding.routeSummaryTotalDistance.setText(String.format(this.languageCenter.getString(
                ResourceIds2.distanceFormat,
                ResourceIds2.distanceFormatDefault
            ), totalDistance / 1000f));
        }

        // When the loaded config says the summary hint was never shown, the stored config is
        // updated to mark it shown, so later loads hide the hint through applyStopConstraints.
        if (!bundle.config.didShowSummaryHint()) {
            this.disposables.add(this.drivingBookControl.getCurrentRoute()
                .update(config -> markSummaryHintShown((DrivingBookConfig) config))
                .subscribe(
                    DrivingBookRouteSummaryFragment::onHintDismissed,
                    this::reportError
                )
            );
        }

        this.updateNoteButton();
        // Hidden last, after the stops, total distance and note label have been set.
        binding.routeSummaryProgressView.setProgressVisible(false);
    }

    private static void markSummaryHintShown(DrivingBookConfig config) {
        config.setDidShowSummaryHint(true);
    }

    /**
     * Completion callback for the hint update; nothing more is needed once the flag is stored.
     */
    private static void onHintDismissed() {

    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both give the empty-note label.
     */
    private void updateNoteButton() {
        binding.routeSummaryButtonNote.setText(
            TextUtils.isEmpty(this.note) ?
                LanguageCenter.getInstance().getString(ResourceIds2.emptyNoteButton, ResourceIds2.emptyNoteButtonDefault) :
                LanguageCenter.getInstance().getString(ResourceIds2.existingNoteButton, ResourceIds2.existingNoteButtonDefault)
        );
    }

    private void openSupport(Unit unit) {
        this.supportLauncher.open(this);
    }

    private void onNoteClicked(Unit unit) {
        this.openCommentScreen();
    }

    private void onCloseClicked(Unit unit) {
        this.openSummaryScreen();
    }

    /**
     * Navigates only while a host is attached; the input screen is prefilled with the current
     * note, which may be null.
     */
    private void openCommentScreen() {
        if (this.host != null) {
            this.host.getNavigator2().navigateTo(TextInputFragment.class)
                .withTheme(VigoTheme.Type.DEFAULT)
                .withString("initial_input", this.note)
                .withString("button_text", LanguageCenter.getInstance().getString(ResourceIds2.emptyNoteButton, ResourceIds2.emptyNoteButtonDefault))
                .withString("hint", this.languageCenter.getString(ResourceIds2.noteInputHint, ResourceIds2.noteInputHintDefault))
                .withSerializableValue("screen", Analytics.Screen.DRIVING_BOOK_COMMENT)
                .setTargetFragment(this, 0x246F);
        }
    }

    private void openSummaryScreen() {
        // Posts the result with an empty bundle callback, adding no extras.
        this.navigateWithResult("driving_book_route_summary", bundle -> {});
    }

    /**
     * Sends the note for currentTripId on the route from the arguments; the stored note and button
     * label change only after the request completes, so a failed request leaves them as they were
     * and reports the error.
     */
    private void submitInput(String input) {
        int routeID = this.getSafeArguments().getInt("route_id");

        this.disposables.add(this.drivingBookControl
            .loadTripsForRoute(routeID, this.currentTripId, input)
            .doOnSubscribe(this::onRequestStarted)
            .doFinally(this::onRequestFinished)
            .subscribe(
                () -> this.onNoteSaved(input),
                this::reportError
            )
        );
    }

    /**
     * Runs when the request is subscribed, before it does any work.
     */
    private void onRequestStarted(Disposable disposable) {
        this.notifyHostRefresh();
    }

    /**
     * doFinally runs after success, error or disposal, so the host gets the back notification in
     * every outcome.
     */
    private void onRequestFinished() {
        this.notifyHostBack();
    }

    private void onNoteSaved(String input) {
        this.saveNote(input);
    }

    private void saveNote(String note) {
        this.note = note;

        this.updateNoteButton();
    }

    /**
     * Inflates one cell with the component theme style and adds it to the content view with width
     * 0, which in ConstraintLayout means match-constraint, so the start and end constraints set
     * later decide its width.
     */
    private StopViewHolder createStopView(Context context, Stop stop) {
        CellDrivingBookRouteSummaryTripBinding binding = (CellDrivingBookRouteSummaryTripBinding) ViewBindingInflater.inflate(
            context,
            CellDrivingBookRouteSummaryTripBinding.class,
            this.getComponentThemeStyleResource()
        );

        StopViewHolder viewHolder = new StopViewHolder(binding, stop);

        this.binding.routeSummaryContentView.addView(viewHolder.getRoot2(), new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT));

        return viewHolder;
    }

    /**
     * Chains the stop views vertically from the support button down to the note button, each
     * spanning the margin guidelines, with an extra margin above the first view and below the
     * last; a single view gets both margins. Also sets the onboarding hint's visibility from the
     * loaded config.
     */
    private void applyStopConstraints(
        RouteWithConfig bundle,
        List<View> viewHolders,
        ConstraintSet constraints,
        ConstraintTransitions.TransitionOptions options
    ) {
        // The hint is visible only while the loaded config says it has not been shown.
        constraints.setVisibility(
            this.binding.routeSummaryOnboardingHint.getId(),
            bundle.config.didShowSummaryHint() ? View.GONE : View.VISIBLE
        );

        int previousID = this.binding.routeSummaryButtonSupport.getId();
        int bottomID = this.binding.routeSummaryButtonNote.getId();
        int startID = this.binding.guidelineMarginStart.getId();
        int endID = this.binding.guidelineMarginEnd.getId();
        int margin = this.getDimensionPixelSize3(DimenRes.stopListMargin);
        int viewCount = viewHolders.size();

        for (int t = 0; t < viewCount; t ++) {
            int toID = viewHolders.get(t).getId();

            // Each view is linked after the previous one; previousID starts at the support button,
            // so the chain begins right below it.
            constraints.addToVerticalChain(toID, previousID, bottomID);
            previousID = toID;

            // Bias 0.5 centres the view between the guidelines; with width 0 it fills the whole
            // space between them.
            constraints.centerHorizontallyRtl(toID, startID, ConstraintSet.START, 0, endID, ConstraintSet.END, 0, 0.50f);

            if (t == 0) {
                constraints.setMargin(toID, ConstraintSet.TOP, margin);
            }

            if (t == viewCount - 1) {
                constraints.setMargin(toID, ConstraintSet.BOTTOM, margin);
            }
        }
    }

    /**
     * Data for one stop cell. Id -1 marks the destination stop, distance -1 means no distance is
     * shown, and jobNumber is displayed only for JOB stops.
     */
    static class Stop {
        final Type type;
        final int id;
        final String address;
        final int distance;
        final int jobNumber;

        Stop(int id, Type type, String address, int distance, int jobNumber) {
            this.id = id;
            this.type = type;
            this.address = address;
            this.distance = distance;
            this.jobNumber = jobNumber;
        }

        enum Type {
            HOME,
            PREVIOUS_JOB,
            SHOP,
            JOB
        }
    }

    /**
     * An inner class, so bindStop can read the fragment's languageCenter.
     */
    class StopViewHolder extends BaseCell {
        public StopViewHolder(CellDrivingBookRouteSummaryTripBinding binding, Stop stop) {
            super(binding, stop);
        }

        @Override
        protected void bind(Object item) {
            this.bindStop((Stop) item);
        }

        /**
         * Picks icon and title by stop type; a JOB title is the format filled with the job number,
         * so jobNumber 2 puts 2 into the format's placeholder.
         */
        protected void bindStop(Stop stop) {
            int icon;
            String title;

            switch (stop.type) {
                case HOME:
                        icon = AppResources.homeIcon;
                        title = DrivingBookRouteSummaryFragment.this.languageCenter.getString(ResourceIds2.homeStopTitle, ResourceIds2.homeStopTitleDefault);

                    break;

                case PREVIOUS_JOB:
                        icon = AppResources.jobIcon;
                        title = DrivingBookRouteSummaryFragment.this.languageCenter.getString(ResourceIds2.previousJobStopTitle, ResourceIds2.previousJobStopTitleDefault);

                    break;

                case SHOP:
                        icon = AppResources.shopIcon;
                        title = DrivingBookRouteSummaryFragment.this.languageCenter.getString(ResourceIds2.shopStopTitle, ResourceIds2.shopStopTitleDefault);

                    break;

                case JOB:
                    icon = AppResources.jobIcon;
                    title = String.format(DrivingBookRouteSummaryFragment.this.languageCenter.getString(
                        ResourceIds2.jobStopTitleFormat,
                        ResourceIds2.jobStopTitleFormatDefault
                    ), stop.jobNumber);

                    break;

                default:
                    throw new IllegalArgumentException();
            }

            ((CellDrivingBookRouteSummaryTripBinding) binding).tripIcon.setImageResource(icon);
            ((CellDrivingBookRouteSummaryTripBinding) binding).tripTitle.setText(title);
            ((CellDrivingBookRouteSummaryTripBinding) binding).tripAddress.setText(stop.address);

            // Uses the same divide-by-1000 format as the total, so 850 becomes 0.85 before
            // formatting; negative distances hide the field.
            if (stop.distance >= 0) {
                ((CellDrivingBookRouteSummaryTripBinding) binding).tripDistance.setVisibility(View.VISIBLE);
                ((CellDrivingBookRouteSummaryTripBinding) binding).tripDistance.setText(String.format(DrivingBookRouteSummaryFragment.this.languageCenter.getString(
                    ResourceIds2.distanceFormat,
                    ResourceIds2.distanceFormatDefault
                ), stop.distance / 1000f));
            } else {
                ((CellDrivingBookRouteSummaryTripBinding) binding).tripDistance.setVisibility(View.GONE);
            }

            // A negative id, given only to the destination stop, hides the dash line that would
            // lead on to a next stop.
            boolean lastStop = stop.id < 0;

            ((CellDrivingBookRouteSummaryTripBinding) binding).tripDashLine.setVisibility(lastStop ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Pairs the zipped route and config so bindRoute receives both as one value.
     */
    private static class RouteWithConfig {
        final DrivingBookRoute route;
        final DrivingBookConfig config;

        RouteWithConfig(DrivingBookRoute route, DrivingBookConfig config) {
            this.route = route;
            this.config = config;
        }
    }
}
