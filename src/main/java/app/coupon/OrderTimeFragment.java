/*
 * Runs the order time screen in either delivery or collect mode, building mode-specific views once
 * the view exists. After the view is sized, the view model loads data and the fragment fills in
 * address or store cells. Picking one clears the earlier choice and asks the view model for dates,
 * which become date cells with from/to pickers or store-time cells with time slots. Each selection
 * goes into OrderViewModel, and refreshUi asks it whether the order is valid to slide the continue
 * button in or out. Results from the store picker and the comment screen return through the keys
 * registered in onCreate.
 */
package app.coupon;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import app.adapter.HorizontalDateAdapter;
import app.animation.AnimatorHelper;
import app.animation.ViewAnimator;
import app.animation.ViewSizeAnimator;
import app.hilt.fragments.TextInputFragment;

import app.order.cell.AddressCell;
import app.order.cell.DateCell;
import app.order.cell.SelectableCell;
import app.order.cell.StoreAddressCell;
import app.order.cell.StoreTimeCell2;
import app.order.cell.TimeSlotCell;
import app.resources.ColorIds;
import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableIds;
import app.resources.ResourceIds2;
import app.resources.ThemeAttrs;
import app.resources.VideoPlaybackMode;
import app.screens.SectionFragment;
import app.stores.ui.StoresFragment;
import app.ui.BulletListBuilder;
import app.ui.LifecycleVideoPlayer;
import app.ui.ViewBindingInflater;
import app.ui.ViewUtils;
import app.util2.AnimationUtils2;
import app.util2.IntentLauncher;
import app.util2.Task;

import clicks.ViewClicks;

import com.google.android.material.animation.ArgbEvaluatorCompat;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.app.fragment.order.viewmodel.CreateOrderResult;
import dk.zalroza.rema1000.app.fragment.order.viewmodel.DeliveryOrderState;
import dk.zalroza.rema1000.app.fragment.order.viewmodel.OrderViewModel;
import dk.zalroza.rema1000.app.fragment.transition.NavigationController;
import dk.zalroza.rema1000.databinding.CellOrderAddressBinding;
import dk.zalroza.rema1000.databinding.CellOrderDateBinding;
import dk.zalroza.rema1000.databinding.CellOrderNoSuggestedStoresBinding;
import dk.zalroza.rema1000.databinding.CellOrderTimeSlotBinding;
import dk.zalroza.rema1000.databinding.FragmentOrderTimeBinding;
import dk.zalroza.rema1000.model.Store;
import dk.zalroza.rema1000.model.StoreAvailableTimeSlot;
import dk.zalroza.rema1000.model.StoreTime;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobDate;
import dk.zalroza.rema1000.model.job.OrderCreationInfo;
import dk.zalroza.rema1000.model.user.UserAddress;
import dk.zalroza.rema1000.service.error.VigoError;
import dk.zalroza.rema1000.service.request.CreateOrderRequest;
import dk.zalroza.rema1000.service.support.SupportSection;

import logging.Logger;

import kotlin.Unit;

import io.reactivex.Observable;

import app.util.StringUtils;
import dialog.Messenger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OrderTimeFragment extends HiltOrderTimeFragment implements SupportSection {
    /**
     * Contract the host is cast to in handleError, so a host that reaches that branch must
     * implement it as well as the section host callbacks.
     */
    public interface OrderNavigator extends SectionFragment.SectionHost {

        /**
         * Called when the order request fails with error code 93.
         */
        void onLimitReached();
    }

    /**
     * Reused on every app bar offset change to blend the toolbar tint between the collapsed and
     * expanded colors.
     */
    private final ArgbEvaluatorCompat argbEvaluator = new ArgbEvaluatorCompat();
    OrderViewModel viewModel;
    /**
     * Set by bindAddresses when exactly one address exists, so onInfoLoaded skips its scroll;
     * onInfoLoaded clears it after one use.
     */
    private boolean singleAddressOnly = false;
    /**
     * The currently highlighted cell of each list: a new pick deselects the cell held here, and a
     * tap on the same cell is a no-op.
     */
    private DateCell selectedDateItem = null;
    private AddressCell selectedAddressItem = null;
    private StoreAddressCell selectedStoreItem = null;
    private StoreTimeCell2 selectedStoreTimeItem = null;
    private TimeSlotCell selectedSlotItem = null;
    /**
     * Bottom inset in pixels, the larger of the navigation bar and keyboard heights, used as the
     * slide-in margin of the continue button.
     */
    private int selectedStep = 0;

    private HorizontalDateAdapter immediateAdapter;
    /**
     * One shared instance, so scheduleOverlayHide can remove a pending post before posting again.
     */
    private final Runnable hideOverlayRunnable = () -> OrderTimeFragment.this.hideOverlay();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Package-private so the from/to selection listeners can compare selected positions.
     */
    HorizontalDateAdapter fromAdapter;
    HorizontalDateAdapter toAdapter;
    /**
     * Assigned only in setupDelivery and started in restoreSelection for delivery mode.
     */
    private AnimationDrawable animationDrawable;
    /**
     * One shared instance, so scheduleRefresh can cancel the previous post and debounce refreshes.
     */
    private final Runnable refreshRunnable = this::refreshUi;

    @Override
    protected Class<FragmentOrderTimeBinding> getBindingClass() {
        return FragmentOrderTimeBinding.class;
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.ORDER_TIME;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this fragment; resetOrder runs on every creation, before any result listener
        // below can deliver data.
        viewModel = new ViewModelProvider(this).get(OrderViewModel.class);
        viewModel.resetOrder();

        // result of the store selection screen
        listenForResult("select_store", this::onStoreSelected);

        // result of the comment input screen
        listenForResult("text_input", this::onTextInput);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views common to both modes are set up first; the switch then adds the mode-specific
        // views, and any other mode adds none.
        withBinding(binding -> setupBinding(view, binding));

        switch (viewModel.getOrderMode()) {
            case DELIVERY: setupDeliveryScreen(); break;
            case COLLECT: setupCollect(); break;
        }
    }

    private void setupBinding(View view, FragmentOrderTimeBinding binding) {
        addContentMarginBottomPadding(binding.orderTimeScrollView);
        addContentMarginTopPadding(binding.orderTimeCollapsedToolbar);

        // The progress view stays visible until restoreSelection hides it after the first data
        // load, or until an error hides it.
        binding.orderTimeProgressView.bindLifecycle(getViewLifecycleOwner());
        binding.orderTimeProgressView.setProgressVisible(true);

        disposables.add(getInsetsStream().observeInsets()
                .subscribe(insets -> {
                    // Example: a 48 px navigation bar with a 300 px keyboard gives 300, so the
                    // continue button slides in above the keyboard.
                    selectedStep = Math.max(insets.navigationBarInsets.bottomSize, insets.imeInsets.height);
                    refreshUi();
                }));
        disposables.add(ViewClicks.clicks(binding.orderTimeButtonSupport)
                .subscribe(this::showModeAlert));
        disposables.add(ViewClicks.clicks(binding.orderTimeContinue)
                .subscribe(this::createOrder));

        // Starts INVISIBLE; refreshContinueButton turns it GONE once the root view is sized, and
        // later the slide animations show or hide it.
        binding.orderTimeContinue.setVisibility(View.INVISIBLE);
        binding.appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            // A zero scroll range would divide by zero below, so offset changes are ignored then.
            if (totalScrollRange > 0) {
                // convert the vertical offset into a factor between 0 (collapsed) and 1 (expanded)
                float collapseFactor = (float)(verticalOffset + totalScrollRange) / totalScrollRange;
                binding.orderTimeExpandedToolbar.setAlpha(collapseFactor);

                // blend icon and title color between the collapsed and expanded colors
                int color = argbEvaluator.evaluate(collapseFactor, getColor(ColorIds.toolbarCollapsed), getColor(ColorIds.toolbarExpanded));
                binding.btnBack.setImageTintList(ColorStateList.valueOf(color));
                binding.orderTimeToolbarTitle.setTextColor(color);
                // The collapsed title fades in as the expanded toolbar fades out, so the two never
                // show at full strength together.
                binding.orderTimeToolbarTitle.setAlpha(1 - collapseFactor);

            }
        });

        binding.orderTimeScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // content scrolled - ensure that the phone input is not focused any longer
            binding.mobilePhoneInput.clearFocus();
        });

        // perform initial refresh of button view when it has been sized
        ViewUtils.runWhenSized(view, () -> refreshContinueButton(binding));
    }

    /**
     * Delivery opens the support web link, collect shows a message dialog, and any other mode does
     * nothing.
     */
    private void showModeAlert(Unit unit) {
        switch (viewModel.getOrderMode()) {
            case DELIVERY:
                IntentLauncher.openWebUrl(getContext(), getString(ResourceIds2.deliverySupportLink));
                break;
            case COLLECT:
                Messenger.with(requireContext()).message(formatIntArgs(ResourceIds2.collectSupportMessage, ResourceIds2.collectSupportMessageAlt)).show();
                break;
            default:
                break;
        }
    }

    /**
     * Initializes the order once the view has been sized, as long as the fragment still has its binding
     */
    private void  refreshContinueButton(FragmentOrderTimeBinding binding) {
        // Runs after a layout pass, when the view may already be gone; it checks the fragment's
        // own binding rather than the passed one.
        if (!hasBinding()) { return; }

        if (binding.orderTimeContinue.getVisibility() == View.INVISIBLE) {
            binding.orderTimeContinue.setVisibility(View.GONE);
        }

        // On success loadStores binds addresses or stores and hides the progress view; a failure
        // goes to onError.
        viewModel.loadStoreAction(() -> OrderTimeFragment.this.loadStores(), this::onError);
    }

    /**
     * On continue, create order state and check its validity
     */
    private void createOrder(Unit unit) {
        // completeOrder hands a CreateOrderResult to handleOrderState; failures go to onError.
        viewModel.completeOrder(OrderTimeFragment.this::handleOrderState, OrderTimeFragment.this::onError);
    }

    /**
     * Valid sends the request with progress shown until onOrderCreated or an error hides it.
     * AgeValidationRequired opens the age screen with the limit and request. Invalid logs and asks
     * the host to refresh. Any other result does nothing. Returns Unit so it can serve as a Kotlin
     * callback.
     */
    private Unit handleOrderState(CreateOrderResult state) {
        if (state instanceof CreateOrderResult.Valid) {
            CreateOrderRequest orderRequest = ((CreateOrderResult.Valid) state).getOrderRequest();
            Logger.d("Continuing to payment with request: %s", orderRequest);

            binding.orderTimeProgressView.setProgressVisible(true);
            viewModel.sendCreateOrder(orderRequest, OrderTimeFragment.this::onOrderCreated, OrderTimeFragment.this::onError);
        } else if (state instanceof CreateOrderResult.AgeValidationRequired) {
            CreateOrderResult.AgeValidationRequired ageMsg = (CreateOrderResult.AgeValidationRequired) state;
            withNavigator(navigator -> openAgeLimit(ageMsg, navigator));
        } else if (state instanceof CreateOrderResult.Invalid) {
            Logger.e("Order invalid: %s", ((CreateOrderResult.Invalid) state).getReason());
            if (host != null) {
                host.refreshHost();
            }
        }

        return Unit.INSTANCE;
    }

    /**
     * Opens the age validation screen for orders with an age limit
     */
    private static void openAgeLimit(CreateOrderResult.AgeValidationRequired msg, NavigationController navigator) {
        // The argument keys here must match the ones the age validation screen reads.
        navigator.createSwitchTransition(OrderVelreVikFragment.class)
                .toFourthFragment()
                .withInt("age_limit", msg.getAgeLimit())
                .withSerializableValue("arg_job-request", msg.getOrderRequest());
    }

    private void refreshBindings() {
        withBinding(binding -> {
            refreshPriceDisclaimer(binding);
        });
    }

    /**
     * The disclaimer shows the delivery address text and animates in only when that text is
     * non-null and non-empty; otherwise it animates away.
     */
    private void refreshPriceDisclaimer(FragmentOrderTimeBinding binding) {
        String addressText = viewModel.getDeliveryAddressText();
        binding.orderTimePriceChangesDisclaimer.setText(addressText);
        animateViewsSimple(!StringUtils.isNullOrEmpty(addressText), true, binding.orderTimePriceChangesDisclaimer);
    }

    /**
     * Shows or hides the continue button depending on the validity of the order state
     */
    private void refreshUi() {
        // Validity is read before the binding check, and a slide animation is started on every
        // call, even when validity is unchanged.
        boolean isValid = viewModel.isOrderValid();
        withBinding(binding -> {
            updateContinueEnabled(isValid, binding);
        });
    }

    /**
     * Slide-in uses selectedStep as its margin to clear the bottom inset. Both directions refresh
     * the support launcher at each progress step, so anything using getBottomMargin follows the
     * button while it moves.
     */
    private void updateContinueEnabled(boolean isVisible, FragmentOrderTimeBinding binding) {
        if (isVisible) {
            disposables.add(ViewAnimator.slideIn()
                    .setMargin(selectedStep)
                    .setProgressListener((v, index, count) -> getSupportLauncher().refresh(OrderTimeFragment.this))
                    .animateViews(binding.orderTimeContinue));
        } else {
            disposables.add(ViewAnimator.slideOut()
                    .setProgressListener((v, index, count) -> getSupportLauncher().refresh(OrderTimeFragment.this))
                    .animateViews(binding.orderTimeContinue));
        }
    }

    /**
     * Invoked when the viewmodel loaded a new OrderCreationInfo object for the selected address
     */
    private Unit onInfoLoaded(Task task, OrderCreationInfo info) {
        task.execute();
        bindInfo(info);

        animateViewsSimple(true, true, binding.orderTimeDeliveryMode);

        // no scrolling when the only address was selected automatically
        if (!singleAddressOnly) {
            scrollIntoView(binding.orderTimeDeliveryMode);
        }

        // Cleared after one use, so later address picks scroll again.
        singleAddressOnly = false;
        return Unit.INSTANCE;
    }

    private void bindInfo(OrderCreationInfo info) {
        withBinding(binding -> bindOrderInfo(info, binding));
    }

    /**
     * Binds sections for delivery
     */
    private void bindOrderInfo(OrderCreationInfo info, FragmentOrderTimeBinding binding) {
        // users can switch delivery mode between immediately or later
        List<JobDate> dates = info.getTimes();
        // Child views of the immediate button are enabled only when immediate delivery is
        // possible; the 'unavailable' label shows in the opposite case.
        for (int i = 0; i < binding.orderTimeBtnImmediate.getChildCount(); i++) {
            binding.orderTimeBtnImmediate.getChildAt(i).setEnabled(info.isCanDeliverImmediately());
        }
        // INVISIBLE rather than GONE keeps the label's space, so the layout does not jump when
        // availability changes.
        binding.orderTimeImmediateDeliveryUnavailable.setVisibility(info.isCanDeliverImmediately() ? View.INVISIBLE : View.VISIBLE);

        if (info.isCanDeliverImmediately()) {
            // the immediate delivery intervals are taken from the first date
            immediateAdapter.setItems(dates.get(0).getIntervalsToTimes());
            // Jumps to the default immediate step without animation.
            binding.orderTimeToImmediate.scrollToPosition(info.getDefaultImmediatelyStep(), false);

            // Schedules the overlay to hide after 3 s; see scheduleOverlayHide.
            scheduleOverlayHideAsync();
        }

        // populate dates for later delivery
        binding.orderTimeDates.removeAllViews();
        for (JobDate date : dates) {
            DateCell dateItem = new DateCell(
                    ViewBindingInflater.inflate(binding.orderTimeDates, CellOrderDateBinding.class, getComponentThemeStyleResource(), true, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)),
                    date,
                    (cell, data, task) -> selectDate(cell, (JobDate) data, task));
            // Each cell goes into disposables, so it is disposed along with the fragment's other
            // subscriptions.
            disposables.add(dateItem);
        }

        // Updates the price disclaimer for the newly bound address.
        refreshBindings();
    }

    /**
     * User selected immediate delivery
     */
    private void selectImmediateDelivery(FragmentOrderTimeBinding binding, Unit unit) {
        OrderCreationInfo info = viewModel.getOrderCreationInfo();
        // No info yet means no address has loaded, so the tap is ignored.
        if (info == null) { return; }

        // Taps are ignored when immediate delivery is impossible or already selected, so repeat
        // taps don't re-run animations.
        if (info.isCanDeliverImmediately() && !binding.orderTimeBtnImmediate.isSelected()) {
            binding.orderTimeBtnImmediate.setSelected(true);
            binding.orderTimeBtnLater.setSelected(false);
            // The later button's icon is greyed out while immediate is selected.
            binding.orderTimeBtnLaterIcon.setColorFilter(getAttrInt(ColorRes.iconInactive));

            selectImmediateView();
        }
    }

    /**
     * User selected later delivery - the user needs to select date and from / to intervals
     */
    private void selectLaterButton(FragmentOrderTimeBinding binding, Unit unit) {
        // Only the first tap acts; unlike the immediate button, this does not check that order
        // creation info exists.
        if (!binding.orderTimeBtnLater.isSelected()) {
            binding.orderTimeBtnLater.setSelected(true);
            binding.orderTimeBtnLaterIcon.setColorFilter(getAttrInt(ColorRes.accent));

            binding.orderTimeBtnImmediate.setSelected(false);

            selectLaterView();
        }
    }

    /**
     * Selects immediate view
     */
    private void selectImmediateView() {
        // The delivery type is written before refreshUi, so the continue button reflects the new
        // choice; the date and later time views are hidden.
        viewModel.setDeliveryType(DeliveryOrderState.DeliveryType.IMMEDIATE);

        animateViewsSimple(true, true, binding.orderTimeImmediateTimeView, binding.orderTimeCommentView);
        animateViewsSimple(false, true, binding.orderTimeDateView, binding.orderTimeLaterTimeView);

        refreshUi();

        scrollIntoView(binding.orderTimeImmediateTimeView);
    }

    /**
     * Selects later view
     */
    private void selectLaterView() {
        withBinding(binding -> selectLaterDelivery(binding));
    }

    private void selectLaterDelivery(FragmentOrderTimeBinding binding) {
        viewModel.setDeliveryType(DeliveryOrderState.DeliveryType.LATER);

        // Read right after the type change; it decides whether the later time and comment views
        // grow in or collapse.
        boolean dateAnimated = viewModel.isLaterDelivery();
        animateViewsSimple(true, true, binding.orderTimeDateView);
        animateViewsSimple(false, true, binding.orderTimeImmediateTimeView);
        animateViewsSimple(dateAnimated, true, binding.orderTimeLaterTimeView, binding.orderTimeCommentView);

        refreshUi();

        // The date list is scrolled into sight, since a date must be picked before the time
        // pickers are filled.
        scrollIntoView(binding.orderTimeDateView);
    }

    /**
     * Returns false on every path; tapping the already selected date changes nothing.
     */
    private boolean selectDate(SelectableCell dateItem, JobDate jobDate, Task task) {
        if (selectedDateItem != dateItem) {
            if (selectedDateItem != null) { selectedDateItem.select(false); }
            selectedDateItem = (DateCell) dateItem;

            // Fills the from/to pickers for the new date and writes the date to the view model.
            showDateBindings(jobDate);
        }

        return false;
    }

    private void reloadStores(Unit unit) {
        loadDeliveryOptions();
    }

    /**
     * Returns true only when a different cell was picked and saving started; the same cell returns
     * false.
     */
    private boolean selectAddress(SelectableCell addressCell, UserAddress profileAddress, Task task) {
        if (selectedAddressItem == addressCell) {
            return false;
        }

        if (selectedAddressItem != null) {
            selectedAddressItem.select(false);
        }
        selectedAddressItem = (AddressCell) addressCell;
        // The earlier selection is reset and its views hidden before the new address is saved.
        postAddress(profileAddress, task);
        return true;
    }

    /**
     * Same pattern as selectAddress: a repeat tap returns false, and a new store clears the old
     * one before saving.
     */
    private boolean selectStore(Store store, SelectableCell storeCell, Store old, Task task) {
        if (selectedStoreItem == storeCell) {
            return false;
        }

        if (selectedStoreItem != null) {
            selectedStoreItem.select(false);
        }

        selectedStoreItem = (StoreAddressCell) storeCell;
        postStore(store, task);
        return true;
    }

    /**
     * Resets the current selection, then saves the address
     */
    private void postAddress(UserAddress address, Task task) {
        // saveAddress runs as the completion task of the reset animation.
        resetThen(() -> saveAddress(address, task));
    }

    private void saveAddress(UserAddress address, Task task) {
        // the fragment may no longer be attached
        Context context = getContext();
        // Runs after an animation, when the fragment may be detached; without a context nothing is
        // saved.
        if (context == null) {
            return;
        }

        viewModel.setDeliveryAddress(address);
        // prepareDelivery delivers the creation info to onInfoLoaded with the cell's task.
        viewModel.prepareDelivery(context, info -> onInfoLoaded(task, info), this::onError);
    }

    /**
     * Clears the current store, then saves the new one
     */
    private void postStore(Store store, Task task) {
        // saveStore runs once the date, time and phone views have collapsed.
        clearStoreThen(() -> saveStore(store, task));
    }

    /**
     * Sets a new store for collecting the order
     */
    private void saveStore(Store store, Task task) {
        // see address for explanation
        Context context = getContext();
        if (context == null) {
            return;
        }

        viewModel.setStore(store);
        // prepareCollect delivers the store times to onDatesLoaded, which binds them as date
        // cells.
        viewModel.prepareCollect(context, times -> onDatesLoaded(task, times), this::onError);
    }

    private Unit onDatesLoaded(Task task, List<StoreTime> times) {
        // As in onInfoLoaded, the cell's task is executed before the dates are bound.
        task.execute();
        bindDates(times);
        return Unit.INSTANCE;
    }

    /**
     * Returns false on every path; a repeat tap on the same cell changes nothing.
     */
    private boolean selectStoreTimeItem(StoreTime time, SelectableCell timeCell, StoreTime old, Task task) {
        if (selectedStoreTimeItem == timeCell) {
            return false;
        }

        if (selectedStoreTimeItem != null) {
            selectedStoreTimeItem.select(false);
        }
        selectedStoreTimeItem = (StoreTimeCell2) timeCell;
        selectStoreTime(time);

        return false;
    }

    /**
     * after we have selected a new store time, we need to notify the viewModel
     */
    private void selectStoreTime(StoreTime time) {
        viewModel.setStoreTime(time);
        refreshUi();

        // The slot list is rebuilt from the chosen time's slots, and any slot selection from an
        // earlier time loses its cell.
        bindTimeList(time.getTimeSlots());
    }

    private boolean selectTimeSlot(SelectableCell dateCell, StoreAvailableTimeSlot slot, Task task) {
        if (selectedSlotItem == dateCell) {
            return false;
        }

        if (selectedSlotItem != null) {
            selectedSlotItem.select(false);
        }
        selectedSlotItem = (TimeSlotCell) dateCell;
        selectStoreSlot(slot);

        return false;
    }

    /**
     * Shows the phone input, scrolling it into sight, since a slot is the last choice before the
     * phone number is entered.
     */
    private void selectStoreSlot(StoreAvailableTimeSlot timeSlot) {
        viewModel.setTimeSlot(timeSlot);

        animateViewsWithoutCallback(true, true, true, binding.orderTimeMobilePhoneView);

        refreshUi();
    }

    /**
     * Sets up the views for delivery
     */
    private void setupDelivery(FragmentOrderTimeBinding binding) {
        // initialize views that must be animated
        animateViewsSimple(false, false, binding.orderTimePriceChangesDisclaimer, binding.orderTimeDeliveryMode, binding.orderTimeDateView, binding.orderTimeStoreTimesView, binding.orderTimeButtonSelectStore, binding.orderTimeImmediateTimeView, binding.orderTimeLaterTimeView, binding.orderTimeMobilePhoneView, binding.orderTimeCommentView);

        // animation / intro text
        binding.orderTimeToolbarTitle.setText(formatIntArgs(ResourceIds2.deliveryTitle, ResourceIds2.deliveryTitleAlt));
        binding.orderTimeExpandedToolbar.setVisibility(View.GONE);

        binding.orderTimeAnimation.setImageResource(DrawableIds.orderTimeAnimation);
        // The cast assumes the resource set just above is an AnimationDrawable.
        animationDrawable = (AnimationDrawable) binding.orderTimeAnimation.getDrawable();

        String[] texts = getStringArray2(ThemeAttrs.deliveryBulletTexts);
        String[] weights = getStringArray2(ThemeAttrs.deliveryBulletArgs);
        // Each text is formatted with the weight at the same index, so weights must be at least as
        // long as texts or indexing throws.
        if (texts != null && weights != null) {
            BulletListBuilder builder = BulletListBuilder.create(getAttrInt(ColorRes.accent),
                    getDimensionPixelSize3(DimenRes.bulletSize),
                    getDimensionPixelSize3(DimenRes.bulletSpacing))
                    .setGapLines(2);
            for (int i = 0; i < texts.length; i++) {
                builder.addItem(formatStringArgs(texts[i], weights[i]));
            }

            binding.orderTimeBullets.setText(builder.build());
        }

        binding.orderTimeImmediateOverlay.setVisibility(View.INVISIBLE);

        // users can choose between immediate and later delivery
        disposables.add(ViewClicks.clicks(binding.orderTimeBtnImmediate)
                .subscribe(unit -> selectImmediateDelivery(binding, unit)));
        disposables.add(ViewClicks.clicks(binding.orderTimeBtnLater)
                .subscribe(unit -> selectLaterButton(binding, unit)));

        int activeColor = getThemeAttrInt(ColorRes.selectionActive);
        int inactiveColor = getThemeAttrInt(ColorRes.selectionInactive);

        // setup delivery time views
        binding.orderTimeToImmediate.setHasFixedSize(true);
        binding.orderTimeToImmediate.setAdapter((immediateAdapter = new HorizontalDateAdapter(this::setImmediateStep, activeColor, inactiveColor)));
        binding.orderTimeFrom.setHasFixedSize(true);
        binding.orderTimeFrom.setAdapter((fromAdapter = new HorizontalDateAdapter(this::setFromStep, activeColor, inactiveColor)));
        binding.orderTimeFrom.setUserInteractionListener(new FromSelectionListener(this, binding));
        binding.orderTimeTo.setHasFixedSize(true);
        binding.orderTimeTo.setAdapter((toAdapter = new HorizontalDateAdapter(this::setToStep, activeColor, inactiveColor)));
        binding.orderTimeTo.setUserInteractionListener(new ToSelectionListener(this, binding));

        // setup comment view
        binding.orderTimeEditComment.setVisibility(View.GONE);
        binding.orderTimeComment.setVisibility(View.GONE);

        // Add, edit and the comment text all open the same comment screen.
        disposables.add(Observable.merge(ViewClicks.clicks(binding.orderTimeAddComment), ViewClicks.clicks(binding.orderTimeEditComment), ViewClicks.clicks(binding.orderTimeComment))
                .subscribe(v -> editComment(v)));

        binding.orderTimeContinue.setText(formatIntArgs(ResourceIds2.deliveryContinue, ResourceIds2.deliveryContinueAlt));
    }

    /**
     * Package-private so OverlayClickListener can restart the hide cycle; does nothing without a
     * binding.
     */
    void scheduleOverlayHideAsync() {
        withBinding(binding -> scheduleOverlayHide(binding));
    }

    private void scheduleOverlayHide(FragmentOrderTimeBinding binding) {
        // Removing first keeps one pending hide: two calls 1 s apart hide the overlay 3 s after
        // the second call.
        binding.orderTimeImmediateOverlay.removeCallbacks(hideOverlayRunnable);
        binding.orderTimeImmediateOverlay.postDelayed(hideOverlayRunnable, 3000);
    }

    /**
     * The immediate picker refreshes at once, while from/to changes are debounced through
     * scheduleRefresh.
     */
    private void setImmediateStep(int step, String text) {
        viewModel.setImmediateDelivery(step);
        refreshUi();
    }

    @SuppressWarnings("UnusedParameters")
    private void setToStep(int index, String text) {
        viewModel.setDeliveryTo(index);
        scheduleRefresh();
    }

    @SuppressWarnings("UnusedParameters")
    private void setFromStep(int index, String text) {
        viewModel.setDeliveryFrom(index);
        scheduleRefresh();
    }

    /**
     * Refreshes the UI after a short delay, restarting the delay on each call
     */
    private void scheduleRefresh() {
        // Example: a 'from' change at 0 ms and a 'to' change at 200 ms leave a single refresh at
        // 700 ms.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 500);
    }

    /**
     * Hides immediate overlay
     */
    private void hideOverlay() {
        withBinding(binding -> hideOverlayView(binding));
    }

    /**
     * When the alpha sequence ends, OverlayClickListener schedules another hide 3 s later, so this
     * repeats while the binding exists.
     */
    private void hideOverlayView(FragmentOrderTimeBinding binding) {
        AnimatorHelper.animateAlphaSequence(binding.orderTimeImmediateOverlay, false, new OverlayClickListener(this), 50, 50, 50, 500);
    }

    /**
     * Scrolls the given view into sight once it has been laid out
     *
     * @param delivery target view to scroll to
     */
    private void scrollIntoView(View delivery) {
        if (delivery == null) {
            return;
        }

        // Waits for layout so the view's top position is valid when the scroll target is computed.
        ViewUtils.whenLaidOut(delivery, v -> scrollToViewWhenLaidOut((View) v));
    }

    private void scrollToViewWhenLaidOut(View view) {
        withBinding(binding -> scrollToView(view, binding));
    }

    /**
     * The duration is 0.7 ms per dp of distance: scrolling from 0 to a view top of 600 px at
     * density 2 covers 300 dp and takes 210 ms. ScrollAnimationListener collapses the app bar and
     * applies each scroll value.
     */
    private void scrollToView(View view, FragmentOrderTimeBinding binding) {
        float scrollYStart = binding.orderTimeScrollView.getScrollY();
        float scrollYLength = view.getTop();
        float density = ViewUtils.getDensity(view.getContext());
        int duration = (int) (Math.abs(scrollYLength - scrollYStart) * 0.70f / density);

        AnimationUtils2.animateRangeDelayed(scrollYStart,
                scrollYLength,
                duration,
                new AccelerateDecelerateInterpolator(),
                100,
                new ScrollAnimationListener(this, binding));
    }

    /**
     * We are switching delivery mode - reset any selection
     *
     * @param then logic to perform after the reset animation is done
     */
    private void resetThen(Task then) {
        withBinding(binding -> resetSelection(then, binding));
    }

    /**
     * The type and date are cleared in the view model first, so validity drops at once and
     * refreshUi hides the continue button.
     */
    private void resetSelection(Task then, FragmentOrderTimeBinding binding) {
        // reset delivery type regardless of active view being visible or not
        viewModel.setDeliveryType(DeliveryOrderState.DeliveryType.NOT_SPECIFIED);
        viewModel.setDeliveryDate(null);

        binding.orderTimeBtnLater.setSelected(false);
        binding.orderTimeBtnImmediate.setSelected(false);

        // The hide is animated only when the date or immediate view is visible; when both are
        // hidden, the collapse is instant.
        int condition = (binding.orderTimeDateView.getVisibility() == View.VISIBLE || binding.orderTimeImmediateTimeView.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE;
        // The then task runs when the last end listener leaves animateViews' set empty.
        animateViews(false, condition == View.GONE, false, then, binding.orderTimeDateView, binding.orderTimeImmediateTimeView, binding.orderTimeLaterTimeView, binding.orderTimeCommentView);

        refreshUi();
    }

    /**
     * Clears the current store and hides the date and time slot views
     *
     * @param task logic to perform after the views are hidden
     */
    private void clearStoreThen(Task task) {
        // The store is cleared before the views collapse, so refreshUi at once reports the order
        // invalid.
        viewModel.setStore(null);
        refreshUi();

        withBinding(binding -> updateSlotsVisibility(task, binding));
    }

    private void updateSlotsVisibility(Task then, FragmentOrderTimeBinding binding) {
        // Animated only when the date view is showing; otherwise the four views collapse instantly
        // before the task runs.
        animateViews(false, binding.orderTimeDateView.getVisibility() == View.VISIBLE, false, then, binding.orderTimePriceChangesDisclaimer, binding.orderTimeDateView, binding.orderTimeStoreTimesView, binding.orderTimeMobilePhoneView);
    }

    /**
     * Sets up the views for collecting
     */
    public void setupCollect() {
        withBinding(binding -> setupViews(binding));
    }

    private void setupViews(FragmentOrderTimeBinding binding) {
        // initialize views that must be animated
        animateViewsSimple(false, false,
                binding.orderTimeAnimation,
                binding.orderTimePriceChangesDisclaimer,
                binding.orderTimeDeliveryMode,
                binding.orderTimeAddressDisclaimer,
                binding.orderTimeDateView,
                binding.orderTimeStoreTimesView,
                binding.orderTimeImmediateTimeView,
                binding.orderTimeLaterTimeView,
                binding.orderTimeMobilePhoneView,
                binding.orderTimeCommentView);

        binding.orderTimeContinue.setVisibility(View.INVISIBLE);
        this.binding.orderTimeToolbarTitle.setText(formatIntArgs(ResourceIds2.collectTitle, ResourceIds2.collectTitleAlt));

        // video / intro text
        ViewUtils.runWhenSized(binding.toolbarVideo, () -> resizeVideo(binding));

        // The player is bound to the view lifecycle, so it is released with the view.
        LifecycleVideoPlayer player = new LifecycleVideoPlayer(getViewLifecycleOwner().getLifecycle(), this.binding.toolbarVideo);
        player.setVideoResource(VideoPlaybackMode.orderTimeVideo);
        player.setLooping(true);

        String[] texts = getStringArray2(ThemeAttrs.collectBulletTexts);
        String[] weights = getStringArray2(ThemeAttrs.collectBulletArgs);
        if (texts != null && weights != null) {
            BulletListBuilder builder = BulletListBuilder.create(getAttrInt(ColorRes.accent),
                    getDimensionPixelSize3(DimenRes.bulletSize),
                    getDimensionPixelSize3(DimenRes.bulletSpacing))
                    .setGapLines(2);
            for (int i = 0; i < texts.length; i++) {
                builder.addItem(formatStringArgs(texts[i], weights[i]));
            }

            binding.orderTimeBullets.setText(builder.build());
        }

        binding.orderTimeButtonSupport.setText(formatIntArgs(ResourceIds2.collectSupportButton, ResourceIds2.collectSupportButtonAlt));
        // The select store button loads the nearby stores and opens the store picker.
        disposables.add(ViewClicks.clicks(binding.orderTimeButtonSelectStore)
                .subscribe(this::reloadStores));
        binding.orderTimeHeader.setText(formatIntArgs(ResourceIds2.collectTitle, ResourceIds2.collectTitleAlt));
        binding.orderTimeAddressHeader.setText(formatIntArgs(ResourceIds2.collectAddressHeader, ResourceIds2.collectAddressHeaderAlt));

        binding.orderTimeDatesHeader.setText(formatIntArgs(ResourceIds2.collectDatesHeader, ResourceIds2.collectDatesHeaderAlt));
        // Each change in the phone input goes to setComment, which stores the phone number and
        // refreshes validity.
        disposables.add(binding.mobilePhoneInput.inputChanges()
                .subscribe(text -> setComment(text)));
        binding.mobilePhoneInput.setValidationListener(new PhoneValidationListener(this));
        binding.orderTimeContinue.setText(formatIntArgs(ResourceIds2.collectContinue, ResourceIds2.collectContinueAlt));
    }

    /**
     * Resize video to fill out the entire toolbar view
     */
    private void resizeVideo(FragmentOrderTimeBinding binding) {
        // Scales the view to cover the toolbar at a 1.7727 aspect. A 360×240 view (ratio 1.5) gets
        // width 240×1.7727 ≈ 425. A 400×200 view (ratio 2) gets height 400 / 1.7727 ≈ 225. Only
        // one side changes.
        if (hasBinding()) {
            float videoRatio = 1.7727f;
            float currentWidth = binding.toolbarVideo.getWidth();
            float currentHeight = binding.toolbarVideo.getHeight();
            float sizeRatio = currentWidth / currentHeight;
            ViewGroup.LayoutParams layoutParams = binding.toolbarVideo.getLayoutParams();
            if (sizeRatio < videoRatio) {
                layoutParams.width = (int) (currentHeight * videoRatio);
            } else {
                layoutParams.height = (int) (currentWidth / videoRatio);
            }

            binding.toolbarVideo.setLayoutParams(layoutParams);
        }
    }

    private void editComment(Unit unit) {
        withNavigator(navigator -> openCommentScreen(navigator));
    }

    /**
     * The current comment is passed as initial input; the result comes back under "text_input" to
     * onTextInput.
     */
    private void openCommentScreen(NavigationController navigator) {
        navigator.navigateTo(TextInputFragment.class)
                .withString("initial_input", viewModel.getDeliveryComment())
                .withString("hint", formatIntArgs(ResourceIds2.commentHint, ResourceIds2.commentHintAlt))
                .withString("button_text", formatIntArgs(ResourceIds2.commentButton, ResourceIds2.commentButtonAlt))
                .withSerializableValue("screen", Analytics.Screen.ORDER_COMMENT);
    }

    /**
     * When result for comment fragment is received - call saveComment()
     */
    private void onTextInput(String requestKey, Bundle result) {
        // A missing "input" entry gives null, which TextUtils.isEmpty treats as no comment.
        saveComment(result.getString("input"));
    }

    /**
     * Saves comment and hides add comment button
     */
    private void saveComment(String comment) {
        viewModel.setComment(comment);

        binding.orderTimeComment.setText(comment);

        boolean hasCommentSet = !TextUtils.isEmpty(comment);
        // The comment text and edit button show only with a comment, and the add button shows only
        // without one.
        binding.orderTimeComment.setVisibility(hasCommentSet ? View.VISIBLE : View.GONE);
        binding.orderTimeEditComment.setVisibility(hasCommentSet ? View.VISIBLE : View.GONE);
        binding.orderTimeAddComment.setVisibility(hasCommentSet ? View.GONE : View.VISIBLE);
    }

    /**
     * Stores the phone input in the view model and rechecks validity on each change.
     */
    private void setComment(CharSequence phoneNumber) {
        viewModel.setPhoneNumber(phoneNumber.toString());
        refreshUi();
    }

    /**
     * Shows or hides views with a size and fade animation
     *
     * @param visible         whether the views are shown or hidden
     * @param isAnimated      whether the change is animated
     * @param lockInteraction scroll the first view into sight when its animation ends
     * @param task            callback executed when all animations are done
     * @param views           array of views to animate
     */
    private void animateViews(boolean visible, boolean isAnimated, boolean lockInteraction, Task task, View... views) {
        // Each non-null view adds an end listener to this shared set. An end removes its listener
        // and runs the task when that leaves the set empty.
        Set<ViewSizeAnimator.EndListener> listeners = new HashSet<>();
        for (int i = 0; i < views.length; i++) {
            View target = views[i];
            if (target != null) {
                // 'first' means array index 0, so a null first view means no view scrolls into
                // sight.
                final boolean first = i == 0;
                ViewSizeAnimator anim = ViewSizeAnimator.create(target)
                        .setAnimated(isAnimated);
                ViewSizeAnimator.EndListener onEnd = new ViewSizeAnimator.EndListener() {
                    @Override
                    public void onEnd(View view) {
                        if (first && lockInteraction) {
                            scrollIntoView(target);
                        }

                        listeners.remove(this);
                        if (task != null && listeners.isEmpty()) {
                            task.execute();
                        }
                    }
                };

                listeners.add(onEnd);

                if (visible) {
                    // Showing grows the view to its wrapped height while fading in; hiding shrinks
                    // it to zero, fades it out and hides it at the end.
                    anim.wrapHeight().fadeIn().setEndListener(onEnd);
                } else {
                    anim.setHeightToZero().fadeOut().hideOnEnd().setEndListener(onEnd);
                }
            }
        }
    }

    /**
     * Shortcut to animateViews method - without callback
     */
    private void animateViewsWithoutCallback(boolean visible, boolean isAnimated, boolean scroll, View... views) {
        animateViews(visible, isAnimated, scroll, null, views);
    }

    /**
     * Shortcut to animateViews - without scrolling and callback
     */
    private void animateViewsSimple(boolean visible, boolean isAnimated, View... views) {
        animateViewsWithoutCallback(visible, isAnimated, false, views);
    }

    private void loadDeliveryOptions() {
        // The loaded stores go to onStoresLoaded, which opens the store picker.
        viewModel.loadStores(OrderTimeFragment.this::onStoresLoaded, this::onError);
    }

    /**
     * Opens store selection limited to the given stores
     */
    private Unit onStoresLoaded(List<? extends Store> stores) {
        // Only the remote ids are passed on, and the picker limits its list to them.
        ArrayList<Integer> ids = new ArrayList<>();
        for (Store store : stores) {
            ids.add(store.getRemoteId());
        }

        ArrayList<Integer> store = ids;
        withNavigator(navigator -> openStoreSearch(store, navigator));
        return Unit.INSTANCE;
    }

    private void openStoreSearch(ArrayList<Integer> ids, NavigationController navigator) {
        // The picker opens with search hidden and select mode on, focused on the closest store.
        // Its choice returns under "select_store" to onStoreSelected.
        navigator.createSwitchTransition(StoresFragment.class)
                .toThirdFragment()
                .withString("title", formatIntArgs(ResourceIds2.selectStoreTitle, ResourceIds2.selectStoreTitleAlt))
                .withIntegerList("store_ids", ids)
                .withBoolean("show_search", false)
                .withBoolean("select_mode", true)
                .withBoolean("focus_on_closest", true)
                .withString("select_button_text", formatIntArgs(ResourceIds2.selectStoreButton, ResourceIds2.selectStoreButtonAlt));
    }

    private void onStoreSelected(String requestKey, Bundle result) {
        // A missing id key gives 0 from Bundle.getInt.
        int storeId = result.getInt("selected_store_id");
        loadStore(storeId);
    }

    private void loadStore(int storeId) {
        // Pops back to this fragment, then loads the store; onStoreChosen binds it.
        withNavigator(navigator -> openStoreScreen(navigator));
        viewModel.loadStore(storeId, this::onStoreChosen, this::onError);
    }

    private static void openStoreScreen(NavigationController navigator) {
        navigator.createPopToTransition(OrderTimeFragment.class);
    }

    private Unit onStoreChosen(Store store) {
        // One store with selectFirst true, so bindStores marks its cell selected.
        bindStoreList(Collections.singletonList(store), true);
        return Unit.INSTANCE;
    }

    private void showDateBindings(JobDate date) {
        withBinding((binding) -> onDateSelected(date, binding));
    }

    private void onDateSelected(JobDate date, FragmentOrderTimeBinding binding) {
        // Whether immediate delivery was set decides below whether the pickers animate and whether
        // the later views grow in.
        boolean isImmediate = viewModel.isImmediateDelivery();
        viewModel.setDeliveryDate(date);

        fromAdapter.setItems(date.getIntervalsFromTimes());
        toAdapter.setItems(date.getIntervalsToTimes());

        // Posted so the scroll runs after the new items have been applied to the pickers.
        binding.orderTimeFrom.post(() -> setFromPosition(binding, isImmediate));
        binding.orderTimeTo.post(() -> setToPosition(binding, isImmediate));

        // With an immediate choice active, the later time and comment views are shown here and
        // scrolled into sight.
        if (isImmediate) {
            animateViewsSimple(true, true, binding.orderTimeLaterTimeView, binding.orderTimeCommentView);
            refreshUi();
            scrollIntoView(binding.orderTimeLaterTimeView);
        }
    }

    private static void setFromPosition(FragmentOrderTimeBinding binding, boolean isImmediate) {
        // 'From' resets to the first interval, animated only when immediate delivery was not
        // chosen.
        binding.orderTimeFrom.scrollToPosition(0, !isImmediate);
    }

    private void setToPosition(FragmentOrderTimeBinding binding, boolean isImmediate) {
        OrderCreationInfo info = viewModel.getOrderCreationInfo();
        if (info != null) {
            // 'To' jumps to the info's default step; without creation info it keeps its position.
            binding.orderTimeTo.scrollToPosition(info.getDefaultStep(), !isImmediate);
        }
    }

    public void setupDeliveryScreen() {
        withBinding(binding -> setupDelivery(binding));
    }

    /**
     * Binds the time slots of the selected store time
     */
    private void bindTimeList(List<StoreAvailableTimeSlot> timeSlots) {
        withBinding((binding) -> bindTimeSlots(timeSlots, binding));
    }

    private void bindTimeSlots(List<StoreAvailableTimeSlot> timeSlots, FragmentOrderTimeBinding binding) {
        // generate cells for time slots that the user can select from
        binding.orderTimeStoreTimes.removeAllViews();
        for (StoreAvailableTimeSlot timeSlot : timeSlots) {
            TimeSlotCell cell =
                    new TimeSlotCell(ViewBindingInflater.inflate(binding.orderTimeStoreTimes, CellOrderTimeSlotBinding.class, getComponentThemeStyleResource(), true,
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)),
                            timeSlot,
                            (slotCell, data, task) -> selectTimeSlot(slotCell, (StoreAvailableTimeSlot) data, task));
            disposables.add(cell);
        }

        // The slot list grows in and scrolls into sight.
        animateViewsWithoutCallback(true, true, true, binding.orderTimeStoreTimesView);
    }

    /**
     * @param dates array of dates to render as selectable items
     */
    private void bindDates(List<StoreTime> dates) {
        withBinding(binding -> bindStoreTimes(dates, binding));
    }

    private void bindStoreTimes(List<StoreTime> dates, FragmentOrderTimeBinding binding) {
        // generate date selection cells for the user
        binding.orderTimeDates.removeAllViews();
        for (StoreTime time : dates) {
            StoreTimeCell2 cell =
                    new StoreTimeCell2(ViewBindingInflater.inflate(binding.orderTimeDates, CellOrderDateBinding.class, getComponentThemeStyleResource(), true, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)),
                            time,
                            (storeTimeCell, store, task) -> {
                                // The StoreTime passed on is the one this cell was built from in
                                // the loop, not the callback's data argument.
                                return selectStoreTimeItem(time, storeTimeCell, (StoreTime) store, task);
                            });
            disposables.add(cell);
        }

        // show the dates and scroll to them
        animateViewsWithoutCallback(true, true, true, binding.orderTimeDateView);

        // Updates the price disclaimer after the date cells are rebuilt.
        refreshBindings();
    }

    private void bindAddressList(List<UserAddress> jobState) {
        withBinding(binding -> bindAddresses(jobState, binding));
    }

    private void bindAddresses(List<UserAddress> addresses, FragmentOrderTimeBinding binding) {
        // loaded addresses get displayed in cells - a single address is selected right away
        binding.orderTimeAddresses.removeAllViews();
        // Only a single address is preselected; with zero addresses no cells appear and nothing is
        // picked.
        boolean selectFirst = addresses.size() == 1;
        singleAddressOnly = selectFirst;

        for (UserAddress profileAddress : addresses) {
            AddressCell addressItem = new AddressCell(ViewBindingInflater.inflate(binding.orderTimeAddresses, CellOrderAddressBinding.class, getComponentTheme(), true, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)),
                    profileAddress,
                    (addressCell, address, task) -> OrderTimeFragment.this.selectAddress(addressCell, (UserAddress) address, task));
            disposables.add(addressItem);
            // Marks the cell selected only when it is the sole address, and singleAddressOnly then
            // lets onInfoLoaded skip its scroll.
            addressItem.setSelected(selectFirst, false);
        }
    }

    private void bindStoreList(List<Store> stores, boolean selectFirst) {
        withBinding(binding -> bindStores(stores, selectFirst, binding));
    }

    private void bindStores(List<Store> stores, boolean selectFirst, FragmentOrderTimeBinding binding) {
        binding.orderTimeAddresses.removeAllViews();

        // An empty store list shows a single 'no suggested stores' cell in place of store cells.
        if (stores.isEmpty()) {
            // display 'no suggested stores' cell
            ViewBindingInflater.inflate(binding.orderTimeAddresses, CellOrderNoSuggestedStoresBinding.class, getComponentTheme(), true, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            for (Store store : stores) {
                StoreAddressCell storeItemCell =
                        new StoreAddressCell(ViewBindingInflater.inflate(binding.orderTimeAddresses, CellOrderAddressBinding.class, getComponentTheme(), true,
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)),
                                store,
                                (storeCell, storeInfo, task) -> OrderTimeFragment.this.selectStore(store, storeCell, (Store) storeInfo, task));
                disposables.add(storeItemCell);
                // A store is preselected only when the caller asks and exactly one store is
                // present: onStoreChosen asks, and restoreSelection does not.
                storeItemCell.setSelected(selectFirst && stores.size() == 1,false);
            }
        }
    }

    /**
     * Success callback of loadStoreAction; returns Unit for the Kotlin caller.
     */
    private Unit loadStores() {
        withBinding(binding -> restoreSelection(binding));
        return Unit.INSTANCE;
    }

    /**
     * Binds the addresses or stores of the current order mode
     *
     * @param binding screen binding object that we will bind and animate things to
     */
    private void restoreSelection(FragmentOrderTimeBinding binding) {
        switch (viewModel.getOrderMode()) {
            // Delivery binds the saved addresses and starts the intro animation; collect binds
            // stores without preselection and restores the phone number.
            case DELIVERY: bindAddressList(viewModel.getDeliveryAddresses()); animationDrawable.start(); break;
            case COLLECT: {
                bindStoreList(viewModel.getCollectStores(), false);
                binding.mobilePhoneInput.setInput(viewModel.getCollectPhoneNumber());
                break;
            }
        }

        // remove loading indicator
        postOnView(() -> hideProgress(binding));
    }

    private static void hideProgress(FragmentOrderTimeBinding binding) {
        binding.orderTimeProgressView.setProgressVisible(false);
    }

    /**
     * Order has been created - hide progress view and open the order
     */
    private Unit onError(Throwable e) {
        // All view model failures route through here to the fragment's error handling.
        handleError(e);
        return Unit.INSTANCE;
    }

    private Unit onOrderCreated(Job order) {
        // Hides the progress shown in handleOrderState before leaving for payment.
        binding.orderTimeProgressView.setProgressVisible(false);
        withNavigator(navigator -> openPayment(order, navigator));
        return Unit.INSTANCE;
    }

    private static void openPayment(Job order, NavigationController navigator) {
        // The created order is passed to the details screen under "order".
        navigator.createSwitchTransition(OrderDetailsFragment.class)
                .toFourthFragment()
                .withSerializableValue("order", order);
    }

    @Override
    public boolean isTrackable() {
        // Each call pops to the root before returning false.
        popToRoot();
        return false;
    }

    @Override
    public int getBottomMargin() {
        // Example: a visible 120 px button with a 32 px margin gives 152; a hidden button, or no
        // binding, gives 0.
        return hasBinding() && binding.orderTimeContinue.getVisibility() == View.VISIBLE ?
                binding.orderTimeContinue.getHeight() + getDimensionPixelSize3(DimenRes.continueMargin) : 0;
    }

    @Override
    public Name getSectionName() {
        switch (viewModel.getOrderMode()) {
            case DELIVERY: return Name.ORDER_TIME_DELIVERY;
            case COLLECT: return Name.ORDER_TIME_COLLECT;
        }

        // Reached only for an order mode other than the two handled.
        throw new IncompatibleClassChangeError();
    }

    @Override
    public void handleError(VigoError error) {
        // Progress is hidden first, so every error leaves the screen usable.
        binding.orderTimeProgressView.setProgressVisible(false);

        // Error code 93 goes to the host's onLimitReached, which requires the host to implement
        // OrderNavigator; other errors, or no host, use the base handling.
        if (error.getErrorCode() == 93 && host != null) {
            ((OrderNavigator) host).onLimitReached();
        } else {
            super.handleError(error);
        }
    }
}
