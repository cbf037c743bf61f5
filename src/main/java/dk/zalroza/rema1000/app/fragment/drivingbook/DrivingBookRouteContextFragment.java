/*
 * Shows a card where the user picks one trip option for a driving-book route and can change the
 * address the trip uses. When the view is created, three sources are zipped into a RouteState: the
 * user, the value of getCurrentRoute (used as the config) and the current trip (used as the
 * route). That state passes through an overridable transformer and is applied once the fragment is
 * visible and 100 ms have passed. Subclasses build the options through bindTripOptions and receive
 * the chosen type in onTripTypeChosen when Continue is pressed. A cell's change-address button
 * opens a picker, and a result under request code 5 updates both the shown address and the
 * config's active address id.
 */
package dk.zalroza.rema1000.app.fragment.drivingbook;

import app.resources.DimenRes;
import app.resources.IdRes2;
import app.resources.ResourceIds2;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import io.reactivex.disposables.Disposable;

import app.screens.BaseBlurFragment;
import app.screens.ContextCardFragment;

import app.order.cell.SelectableCell;

import app.animation.ViewAnimator;

import app.text.BitFactory;
import app.text.SpanFactory;

import app.ui.ConstraintTransitions;
import app.ui.ViewBindingInflater;

import app.util2.Task;

import finders.FinderFactory;

import markup.MarkupFormatter;

import clicks.ViewClicks;

import kotlin.Unit;
import kotlin.NotImplementedError;

import services.SessionManager;

import support.SupportLauncher;

import language.LanguageCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import dk.zalroza.rema1000.data.control.DrivingBookControl;
import dk.zalroza.rema1000.databinding.CellDrivingBookTripBinding;
import dk.zalroza.rema1000.databinding.ContextDrivingBookRouteBinding;
import dk.zalroza.rema1000.databinding.FragmentContextBinding;
import dk.zalroza.rema1000.model.drivingbook.DrivingBookConfig;
import dk.zalroza.rema1000.model.drivingbook.DrivingBookRoute;
import dk.zalroza.rema1000.model.drivingbook.DrivingBookTrip;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.model.user.UserAddress;
import dk.zalroza.rema1000.model.user.UserKt;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must supply the result key for saveRouteState and handle the chosen trip type, and
 * may override onAddressChanged and createRouteConverter.
 */
public abstract class DrivingBookRouteContextFragment
        extends ContextCardFragment<ContextDrivingBookRouteBinding, BaseBlurFragment.FragmentListener>
        implements SupportSection {
    /**
     * Set from the zipped state in applyRouteState and written out as route_id by saveRouteId,
     * which writes -1 while it is null.
     */
    protected DrivingBookRoute route;
    /**
     * Carries the three zipped results from onViewCreated to applyRouteState; its constructor is
     * private, so only the enclosing class creates instances.
     */
    protected static class RouteState {
        final User user;
        final DrivingBookConfig config;
        final DrivingBookRoute route;
        DrivingBookRoute pendingRoute;

        private RouteState(User user, DrivingBookConfig config, DrivingBookRoute route) {
            this.user = user;
            this.config = config;
            this.route = route;
        }
    }
    /**
     * These collaborators must be set before onViewCreated, because it dereferences userRepository
     * and drivingBookControl right away.
     */
    LanguageCenter resources;
    SessionManager userRepository;
    DrivingBookControl drivingBookControl;
    SupportLauncher navigator;
    /**
     * Null until the first setAddress call, and that first call does not fire onAddressChanged.
     */
    private UserAddress address;
    /**
     * Maps a DrivingBookTrip.Type to its cell and is replaced on each bindTripOptions call; if two
     * options share a type, the later cell wins the entry although both views are added.
     */
    private Map tripCells;
    /**
     * Together with selectedTripType, this holds the current choice; Continue does nothing while
     * the type is null.
     */
    private TripOptionCell selectedTrip;
    private DrivingBookTrip.Type selectedTripType;

    protected UserAddress getAddress() {
        return address;
    }

    /**
     * Returns null before bindTripOptions has run and for types that no option has.
     */
    protected TripOptionCell getTripCell(DrivingBookTrip.Type type) {
        return tripCells != null ? (TripOptionCell) tripCells.get(type) : null;
    }

    protected abstract String getRouteKey();
    protected abstract void onTripTypeChosen(DrivingBookTrip.Type type);

    /**
     * Called on every address change after the first, even when the new address equals the old
     * one.
     */
    protected void onAddressChanged(UserAddress address) {
    }

    /**
     * The default returns the same Single through toConverter, so the RouteState arrives
     * unchanged; an override can reshape or delay it before the subscription in onViewCreated.
     */
    protected SingleTransformer createRouteConverter() {
        return single -> toConverter(single);
    }

    private static SingleSource toConverter(Single single) {
        return single;
    }

    @Override
    public VigoTheme.Type getComponentThemeType() {
        return VigoTheme.Type.DEFAULT;
    }

    /**
     * Hands saveRouteId to navigateWithResult under the subclass key, so the bundle it fills
     * carries the route's id in route_id.
     */
    protected void saveRouteState() {
        navigateWithResult(getRouteKey(), this::saveRouteId);
    }

    /**
     * Falls back to the user's primary address when the config's active address id matches none of
     * the user's addresses (the lookup returns null). Because address is still null on the first
     * load, onAddressChanged is not called here.
     */
    protected void applyRouteState(RouteState s) {
        route = s.route;
        UserAddress active = UserKt.getAddressById(s.user, s.config.getActiveUserAddressId());
        setAddress(active != null ? active : UserKt.getPrimaryAddress(s.user));
    }

    @Override
    protected boolean hasNoContentPadding() {
        return true;
    }

    /**
     * Does nothing when the binding or the context is missing. Each option gets a cell inflated
     * with the component theme style, sized as match-constraint wide and wrap-content tall inside
     * routeContentView. The vertical chain is then built in a single constraint pass.
     */
    protected void bindTripOptions(List options) {
        Context context = getContext();
        if (hasBinding() && context != null) {
            this.tripCells = new HashMap(options.size());
            List tripViews = new ArrayList(options.size());

            for(int i = 0; i < options.size(); ++i) {
                TripOption option = (TripOption)options.get(i);
                CellDrivingBookTripBinding tripBinding = (CellDrivingBookTripBinding)ViewBindingInflater
                        .inflate(context, CellDrivingBookTripBinding.class, getComponentThemeStyleResource());
                // The cell listener receives the option as plain data, so it is cast back to
                // TripOption before onTripSelected is called.
                TripOptionCell cell = new TripOptionCell(tripBinding, option, (c, d, p) -> onTripSelected(c, (TripOption) d, p));
                this.contentBinding.routeContentView.addView(tripBinding.getRoot(), new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
                tripViews.add(tripBinding.getRoot());
                // The cell is itself added to the fragment's disposables, so its change-address
                // click subscription is released along with them.
                this.disposables.add(cell);
                this.tripCells.put(TripOption.getTripType(option), cell);
            }

            // applyWithTransition supplies the ConstraintSet to layoutTripChain, so all cells are
            // constrained together rather than one per loop pass.
            ConstraintTransitions.applyWithTransition(
                    this.contentBinding.routeContentView, (s, to) -> layoutTripChain(tripViews, s, to));
        }
    }

    /**
     * Deselects the previous cell before storing the new one, so at most one cell shows as
     * selected. It enables Continue, scrolls toward the bottom where that button sits, and plays a
     * scale sequence ending at 0.98 on the tapped cell.
     */
    private boolean onTripSelected(SelectableCell cell, TripOption option, Task task) {
        if (this.selectedTrip != null) {
            this.selectedTrip.setSelected(false, true);
        }

        this.selectedTrip = (TripOptionCell)cell;
        this.selectedTripType = TripOption.getTripType(option);
        this.contentBinding.routeButtonContinue.setEnabled(true);
        this.binding.contextScrollView.smoothScrollTo(0, this.binding.contextScrollView.getBottom());
        this.disposables.add(ViewAnimator.scaleSequence().setEndScale(0.98F).animateViews(cell.getRoot2()));
        return false;
    }

    /**
     * The notify flag is read before the assignment. Going from null to an address stays silent,
     * and every later call notifies.
     */
    protected void setAddress(UserAddress address) {
        boolean notify = this.address != null;
        this.address = address;
        if (notify) {
            this.onAddressChanged(address);
        }
    }

    // Chains the trip cells vertically between the support and continue buttons.
    private void layoutTripChain(List tripViews, ConstraintSet set, ConstraintTransitions.TransitionOptions options) {
        // top starts at the support button and then moves to each placed cell's id, so each cell
        // hangs below the one before it.
        int top = this.contentBinding.routeButtonSupport.getId();
        int bottom = this.contentBinding.routeButtonContinue.getId();
        int left = this.contentBinding.guidelineMarginStart.getId();
        int right = this.contentBinding.guidelineMarginEnd.getId();
        int marginTop = this.getDimensionPixelSize3(DimenRes.contentMargin);
        int margin = this.getDimensionPixelSize3(DimenRes.tripSpacing);
        int count = tripViews.size();

        for(int i = 0; i < count; ++i) {
            View tripView = (View)tripViews.get(i);
            int id = tripView.getId();
            set.addToVerticalChain(id, top, bottom);
            set.centerHorizontallyRtl(id, left, ConstraintSet.START, 0, right, ConstraintSet.END, 0, 0.5F);
            // With three cells, cell 0 gets contentMargin on top and cells 1 and 2 get
            // tripSpacing. Only cell 2 gets a bottom margin, twice contentMargin, while the others
            // get 0. A single cell receives both the top margin and the bottom margin.
            set.setMargin(id, ConstraintSet.TOP, i == 0 ? marginTop : margin);
            set.setMargin(id, ConstraintSet.BOTTOM, i == count - 1 ? marginTop * 2 : 0);
            top = id;
        }

    }

    /**
     * Continue starts disabled until a trip is chosen, and the close button is made invisible but
     * keeps its place in the layout. Despite its name, the support button is wired to
     * onCloseClicked.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.contentBinding.routeButtonContinue.setEnabled(false);
        this.binding.contextButtonClose.setVisibility(View.INVISIBLE);
        this.disposables.add(ViewClicks.clicks(this.contentBinding.routeButtonSupport).subscribe((u) -> onCloseClicked(u)));
        // zip emits only after all three sources succeed, and a failure in any of them goes to
        // reportError. The loading state is shown as soon as the chain is subscribed.
        this.disposables.add(Single.zip(
                this.userRepository.getUser(),
                this.drivingBookControl.getCurrentRoute().getValue(),
                this.drivingBookControl.getCurrentTrip(),
                (user, config, currentRoute) -> new RouteState(user, (DrivingBookConfig) config, (DrivingBookRoute) currentRoute))
                .doOnSubscribe(d -> showLoading((Disposable) d))
                .compose(this.createRouteConverter())
                .subscribe(s -> postRouteReady((RouteState) s), (t) -> reportError((Throwable) t)));
        this.disposables.add(ViewClicks.clicks(this.contentBinding.routeButtonContinue).subscribe((u) -> onContinueClicked(u)));
    }

    @Override
    protected Class getContentClass() {
        return ContextDrivingBookRouteBinding.class;
    }

    /**
     * The Disposable is ignored; only the loading visibility is switched on.
     */
    private void showLoading(Disposable d) {
        this.refreshVisibility(true);
    }

    private void onContinueClicked(Unit u) {
        this.continueWithSelectedTrip();
    }

    /**
     * runWhenVisible and then a 100 ms postDelayedOnView defer applying the state until the
     * fragment is showing.
     */
    private void postRouteReady(RouteState s) {
        this.runWhenVisible(() -> scheduleRouteReady(s));
    }

    private void scheduleRouteReady(RouteState s) {
        this.postDelayedOnView(() -> onRouteReady(s), 100L);
    }

    /**
     * The binding is checked again because the view can be destroyed during the visibility wait or
     * the delay; without this check, applying the state would touch a missing binding.
     */
    private void onRouteReady(RouteState s) {
        if (this.hasBinding()) {
            this.applyRouteState(s);
            this.refreshVisibility(false);
            this.animateLayoutChange();
        }

    }

    private void onCloseClicked(Unit u) {
        this.navigator.close(this);
    }

    /**
     * Text matched by the bold finder is styled with the theme's bold typeface. If the theme has
     * no such font, routeHeader is left unchanged and is not even given plain text.
     */
    protected void applyHeaderText(String header) {
        if (this.hasBinding()) {
            Typeface typeface = this.getThemeFont(IdRes2.bold);
            if (typeface != null) {
                MarkupFormatter.create().addSchematic(SpanFactory.createBuilder().addFinder(FinderFactory.boldFinder()).addBit(BitFactory.typeface(typeface)))
                        .applyToText(header, this.contentBinding.routeHeader);
            }
        }

    }

    /**
     * The stored title and subtitle serve as format arguments in bindTrip, not as final text.
     * Types with no cell are ignored.
     */
    protected void updateTripTexts(DrivingBookTrip.Type tripType, String title, String subtitle) {
        TripOptionCell tripCell = this.getTripCell(tripType);
        if (tripCell != null) {
            TripOption option = (TripOption)tripCell.getData();
            option.setTexts(title, subtitle);
            tripCell.refresh();
        }

    }

    /**
     * Ignores Continue presses until a trip has been selected.
     */
    private void continueWithSelectedTrip() {
        if (this.selectedTripType != null) {
            this.onTripTypeChosen(this.selectedTripType);
        }

    }

    /**
     * Static entry point that lets TripOptionCell start the picker on its outer fragment.
     */
    static void openAddressPicker(DrivingBookRouteContextFragment fragment) {
        fragment.startAddressPicker();
    }

    /**
     * Does nothing without a host; otherwise it opens the change-address screen, passing the
     * current address id as current_address_id.
     */
    private void startAddressPicker() {
        if (this.host != null) {
            // Request code 5 is handled in onActivityResult.
            ((BaseBlurFragment.FragmentListener)this.host).getNavigator2().navigateTo(DrivingBookChangeAddressFragment.class).withInt("current_address_id", address.getId()).setTargetFragment(this, 5);
        }

    }

    @Override
    public boolean isNavigable() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the superclass call above.
        if (requestCode == 5) {
            // A missing extra yields -1, and only positive ids are applied.
            if (resultCode == Activity.RESULT_OK && data != null) {
                int addressId = data.getIntExtra("address_id", -1);
                if (addressId > 0) {
                    this.applyAddressChange(addressId);
                }
            }
        }
    }

    /**
     * Two independent subscriptions run here, and neither passes an error handler. One reloads the
     * user and shows the chosen address; the other writes the id into the config from
     * getCurrentRoute.
     */
    private void applyAddressChange(int addressId) {
        this.disposables.add(this.userRepository.getUser().subscribe((u) -> applyUserAddress(addressId, u)));
        this.disposables.add(drivingBookControl.getCurrentRoute().getValue().doOnSuccess((r) -> saveActiveAddressId(addressId, ((DrivingBookConfig)r))).subscribe());
    }

    /**
     * An id that the user does not have leaves the current address unchanged.
     */
    private void applyUserAddress(int addressId, User user) {
        UserAddress address = UserKt.getAddressById(user, addressId);
        if (address != null) {
            setAddress(address);
        }
    }

    private static void saveActiveAddressId(int addressId, DrivingBookConfig c) {
        c.setActiveUserAddressId(addressId);
    }

    /**
     * Writes -1 when no route has been applied yet.
     */
    private void saveRouteId(Bundle dest) {
        dest.putInt("route_id", route != null ? route.getId() : -1);
    }

    /**
     * An inner class, so each cell can reach the fragment's text resources and the address picker.
     */
    class TripOptionCell extends SelectableCell {
        TripOptionCell(CellDrivingBookTripBinding tripBinding, TripOption option, SelectableCell.SelectionListener listener) {
            super(tripBinding, option, listener);
            // Kept in the cell's own disposables, which the fragment releases through
            // bindTripOptions' registration.
            this.disposables.add(ViewClicks.clicks(tripBinding.tripButtonChangeAddress).subscribe((u) -> onChangeAddressClicked(u)));
        }

        private void onChangeAddressClicked(Unit unit) {
            DrivingBookRouteContextFragment.openAddressPicker(DrivingBookRouteContextFragment.this);
        }

        @Override
        protected ImageView getCheckedView() {
            return ((CellDrivingBookTripBinding)this.binding).cellChecked;
        }

        @Override
        protected View getSelectionIndicator() {
            return ((CellDrivingBookTripBinding)this.binding).cellSelectionIndicator;
        }

        @Override
        protected void bind(Object object) {
            this.bindTrip((TripOption)object);
        }

        /**
         * Picks localized texts by trip type, each looked up with a fallback id, and fills the
         * option's stored title or subtitle into format strings. For example, NO_ORIGIN formats
         * only the subtitle, and NO_DESTINATION uses neither stored value. The change-address
         * button is visible only for SHOPPER_TO_SHOP and CUSTOMER_TO_SHOPPER.
         */
        protected void bindTrip(TripOption trip) {
            String title;
            String subtitle;
            switch (TripOption.getTripType(trip)) {
                case NO_DESTINATION:
                    title = DrivingBookRouteContextFragment.this.resources.getText(ResourceIds2.tripNoDestinationTitle, ResourceIds2.tripNoDestinationTitleFallback);
                    subtitle = DrivingBookRouteContextFragment.this.resources.getText(ResourceIds2.tripNoDestinationSubtitle, ResourceIds2.tripNoDestinationSubtitleFallback);
                    break;
                case NO_ORIGIN:
                    title = DrivingBookRouteContextFragment.this.resources.getText(ResourceIds2.tripNoOriginTitle, ResourceIds2.tripNoOriginTitleFallback);
                    subtitle = String.format(DrivingBookRouteContextFragment.this.resources.getText(ResourceIds2.tripNoOriginSubtitle, ResourceIds2.tripNoOriginSubtitleFallback), TripOption.getSubtitle(trip));
                    break;
                case CUSTOMER_TO_SHOPPER:
                    title = String.format(DrivingBookRouteContextFragment.this.resources.getText(ResourceIds2.tripCustomerToShopperTitle, ResourceIds2.tripCustomerToShopperTitleFallback), TripOption.getTitle(trip));
                    subtitle = String.format(DrivingBookRouteContextFragment.this.resources.getText(ResourceIds2.tripCustomerToShopperSubtitle, ResourceIds2.tripCustomerToShopperSubtitleFallback), TripOption.getSubtitle(trip));
                    break;
                case SHOPPER_TO_SHOP:
                    title = String.format(DrivingBookRouteContextFragment.this.resources.getText(ResourceIds2.tripShopperToShopTitle, ResourceIds2.tripShopperToShopTitleFallback), TripOption.getTitle(trip));
                    subtitle = String.format(DrivingBookRouteContextFragment.this.resources.getText(ResourceIds2.tripShopSubtitle, ResourceIds2.tripShopSubtitleFallback), TripOption.getSubtitle(trip));
                    break;
                case CUSTOMER_TO_SHOP:
                    // CUSTOMER_TO_SHOP splits by the option's position and returns early. Since
                    // the type is CUSTOMER_TO_SHOP, the button test in both branches always hides
                    // the change-address button.
                    switch (TripOption.getPosition(trip)) {
                        case START:
                            title = DrivingBookRouteContextFragment.this.resources.getText(ResourceIds2.tripCustomerToShopStartTitle, ResourceIds2.tripCustomerToShopStartTitleFallback);
                            subtitle = String.format(DrivingBookRouteContextFragment.this.resources.getText(ResourceIds2.tripShopSubtitle, ResourceIds2.tripShopSubtitleFallback), TripOption.getSubtitle(trip));
                            ((CellDrivingBookTripBinding)this.binding).tripTitle.setText(title);
                            ((CellDrivingBookTripBinding)this.binding).tripUnderline.setText(subtitle);
                            ((CellDrivingBookTripBinding)this.binding).tripButtonChangeAddress.setVisibility(TripOption.getTripType(trip) == DrivingBookTrip.Type.SHOPPER_TO_SHOP || TripOption.getTripType(trip) == DrivingBookTrip.Type.CUSTOMER_TO_SHOPPER ? View.VISIBLE : View.GONE);
                            return;
                        case END:
                            title = DrivingBookRouteContextFragment.this.resources.getText(ResourceIds2.tripCustomerToShopEndTitle, ResourceIds2.tripCustomerToShopEndTitleFallback);
                            subtitle = DrivingBookRouteContextFragment.this.resources.getText(ResourceIds2.tripCustomerToShopEndSubtitle, ResourceIds2.tripCustomerToShopEndSubtitleFallback);
                            ((CellDrivingBookTripBinding)this.binding).tripTitle.setText(title);
                            ((CellDrivingBookTripBinding)this.binding).tripUnderline.setText(subtitle);
                            ((CellDrivingBookTripBinding)this.binding).tripButtonChangeAddress.setVisibility(TripOption.getTripType(trip) == DrivingBookTrip.Type.SHOPPER_TO_SHOP || TripOption.getTripType(trip) == DrivingBookTrip.Type.CUSTOMER_TO_SHOPPER ? View.VISIBLE : View.GONE);
                            return;
                        default:
                            // Any position other than START or END reaches this throw.
                            throw new NotImplementedError(String.format("Unimplemented option type: %s", TripOption.getPosition(trip)));
                    }
                default:
                    // A trip type not listed above fails while binding instead of showing an empty
                    // cell.
                    throw new NotImplementedError(String.format("Unimplemented trip type: %s", TripOption.getTripType(trip)));
            }

            ((CellDrivingBookTripBinding)this.binding).tripTitle.setText(title);
            ((CellDrivingBookTripBinding)this.binding).tripUnderline.setText(subtitle);
            ((CellDrivingBookTripBinding)this.binding).tripButtonChangeAddress.setVisibility(TripOption.getTripType(trip) != DrivingBookTrip.Type.SHOPPER_TO_SHOP && TripOption.getTripType(trip) != DrivingBookTrip.Type.CUSTOMER_TO_SHOPPER ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Position and trip type are fixed at construction, while title and subtitle stay null until
     * setText or setTexts is called. setText gives both fields the same value.
     */
    protected static class TripOption {
        private final TripOption.Type position;
        private final DrivingBookTrip.Type tripType;
        private String title;
        private String subtitle;

        public TripOption(TripOption.Type position, DrivingBookTrip.Type tripType) {
            this.position = position;
            this.tripType = tripType;
        }

        static TripOption.Type getPosition(TripOption o) {
            return o.position;
        }

        static DrivingBookTrip.Type getTripType(TripOption o) {
            return o.tripType;
        }

        static String getTitle(TripOption o) {
            return o.title;
        }

        static String getSubtitle(TripOption o) {
            return o.subtitle;
        }

        public void setText(String text) {
            this.title = text;
            this.subtitle = text;
        }

        public void setTexts(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }

        /**
         * Read only by bindTrip's CUSTOMER_TO_SHOP branch to choose between the start and end
         * texts.
         */
        public enum Type {
            START,
            END
        }
    }
}
