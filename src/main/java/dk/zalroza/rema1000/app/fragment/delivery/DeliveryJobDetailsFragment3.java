/*
 * Shows one delivery job's details and drives its action buttons from the current DeliveryState.
 * renderState posts each state to bindState, which fills the text fields (bindJobDetails) and then
 * picks the info text and applies visibility through ConstraintSet transitions (updateJobState).
 * Only the first bind also places the job on the map card and loads nearby jobs, leaving out the
 * current job. Click streams subscribed in onViewCreated are kept in disposables, and most
 * handlers read the current job through runWithStateVoid. The countdownSubscription field tracks
 * either a one-second objection countdown or, once that window is over, a five-second reload of
 * accepted jobs.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import clicks.ViewClicks;
import app.network.NetworkMonitor;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import com.jakewharton.rxbinding3.view.RxView;
import logging.Logger;
import app.permission.PermissionManager;
import control.ComponentManagerHolder;
import repository.ContactInfoRepository;
import app.resources.ArrayRes;
import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableRes;
import app.resources.PluralRes;
import app.resources.ResourceIds2;
import io.reactivex.Observable;
import app.rx.schedulers.SchedulerProvider;
import app.screens.ChildFragmentHost;
import support.SupportLauncher;
import strings.StringProvider;
import app.ui.ConstraintTransitions;
import app.util2.DateTimeUtils;
import app.util2.IntentLauncher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.app.activity.RatingActivity;
import dk.zalroza.rema1000.app.fragment.transition.NavigationController;
import dk.zalroza.rema1000.databinding.FragmentDeliveryJobDetailsBinding;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobShoppingType;
import dk.zalroza.rema1000.model.job.JobTask;
import dk.zalroza.rema1000.model.belbetor.BelbeTorBasket;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.view.image.ImageLoader;
import dk.zalroza.rema1000.view.image.ImageOptions;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Acts as the DeliveryStateHolder, contact-action source and support section, and reaches its host
 * through getController only when the parent fragment is a DeliveryController.
 */
public class DeliveryJobDetailsFragment3 extends BaseHiltListFragment<DeliveryStateHolder.DeliveryState, FragmentDeliveryJobDetailsBinding>
        implements DeliveryStateHolder, ChildFragmentHost, DeliveryContactActions, SupportSection {


  /**
   * Serves nearby-job lookups and accepted-job reloads here, and is also handed out through
   * getContactInfoRepository.
   */
  @Inject ContactInfoRepository jobService;

  @Inject ComponentManagerHolder belbeTorControl;
  @Inject PermissionManager permissionManager;
  @Inject NetworkMonitor networkMonitor;

  @Inject StringProvider stringResolver;

  @Inject SchedulerProvider schedulers;
  @Inject ImageLoader.Loader imageLoader;

  /**
   * Stays true until the first bindState finishes, so the one-time map setup and nearby-job load
   * run once, and the first updateJobState never animates.
   */
  private boolean firstLoad = true;

  /**
   * Loaded lazily in updateJobState and indexed by Job.Status ordinal, so the resource array needs
   * an entry for every status, in enum order.
   */
  private String[] statusTitles;

  private String[] statusMessages;

  /**
   * Holds whichever countdown or reload stream is running; doOnSubscribe sets it and
   * cancelCountdown disposes it, so starting a new one ends the old one.
   */
  private Disposable countdownSubscription = null;

  /**
   * Resolved in onViewCreated before renderCurrentState, because bindJobDetails applies these
   * tints to the time icon.
   */
  private ColorStateList immediateTimeTint;

  private ColorStateList scheduledTimeTint;

  @Override
  public Analytics.Screen getScreen() {
    // Returns the analytics screen chosen by getJobScreen from the current job's status.
    return runWithState(DeliveryJobDetailsFragment3::getJobScreen);
  }

  @Override
  public List getNames() {
    return PairLists.of(SupportSection.Name.DELIVERY_JOB_DETAILS, SupportSection.Name.DELIVERY_SELF_SCAN);
  }

  @Override
  public DeliveryController getController() {
    Fragment parentFragment = getParentFragment();
    return parentFragment instanceof DeliveryController ? (DeliveryController)parentFragment : null;
  }

  @Override
  public int getBottomMargin() {
    // Space the fixed bottom content takes above the system inset: for content height 1000,
    // barrier Y 820 and inset 48, the result is 180 - 48 = 132; it is 0 while state, binding or
    // insets are absent.
    return getState() != null && binding != null && insetsController != null
        ? getBottomBarrierOffset() - this.insetsController.getBottomInset()
        : 0;
  }

  @Override
  public VigoTheme.Type getComponentThemeType() {
    return VigoTheme.Type.DELIVERY;
  }

  @Override
  public void renderState(DeliveryStateHolder.DeliveryState state) {
    // Each new state is handed to bindState through postOnView instead of being bound in the
    // caller.
    postOnView(() -> bindState(state));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    immediateTimeTint = ColorStateList.valueOf(getColorInt(ColorRes.immediateTime));
    scheduledTimeTint = ColorStateList.valueOf(getColorInt(ColorRes.scheduledTime));
    addContentMarginBottomPadding(binding.jobDetailsScrollView);
    disposables.add(ViewClicks.clicks(binding.jobDetailsBtnAccept)
        .subscribe(this::onAcceptClicked));
    disposables.add(ViewClicks.clicks(binding.jobDetailsCustomerSms)
        .subscribe(this::onSmsTapped));
    disposables.add(ViewClicks.clicks(binding.jobDetailsCustomerCall)
        .subscribe(this::onCallTapped));
    disposables.add(ViewClicks.clicks(binding.jobDetailsInfoPaymentButtonQr)
        .subscribe(this::onPaymentQrClicked));
    disposables.add(ViewClicks.clicks(binding.jobDetailsInfoValidationButton)
        .subscribe(this::onValidationClicked));
    disposables.add(ViewClicks.clicks(binding.jobDetailsBtnRate)
        .subscribe(this::onRateTapped));
    // All three start-shopping buttons feed one stream: the BelbeTor button maps to SELF_SCAN and
    // both QR buttons map to REGULAR, so setShoppingType receives only the chosen type.
    disposables.add(Observable.merge(
        ViewClicks.clicks(binding.jobDetailsBtnStartShoppingBelbeTor)
            .map(i -> JobShoppingType.SELF_SCAN),
        ViewClicks.clicks(binding.jobDetailsBtnStartShoppingQrSecondary)
            .map(i -> JobShoppingType.REGULAR),
        ViewClicks.clicks(binding.jobDetailsBtnStartShoppingQrCta)
            .map(i -> JobShoppingType.REGULAR)
    ).subscribe(this::setShoppingType));

    disposables.add(ViewClicks.clicks(this.binding.jobDetailsBtnPayment)
        .subscribe(this::onPaymentClicked));
    // The map card follows the view lifecycle (its map is created and started through it).
    this.binding.jobDetailsMapCard.bindLifecycle(getViewLifecycleOwner());

    // The expand button opens the full map of the job (openJobScreen).
    disposables.add(binding.jobDetailsMapCard.expandClicks()
        .subscribe(this::onMapExpandTapped));
    disposables.add(binding.jobDetailsMapCard.directionsClicks()
        .subscribe(this::onDirectionsTapped));
    // Arrived and ready-for-collect both continue the job; applyButtonVisibility shows only one of
    // them, depending on the job type.
    disposables.add(Observable.merge(
        ViewClicks.clicks(binding.jobDetailsBtnArrived),
        ViewClicks.clicks(binding.jobDetailsBtnReadyForCollect)
    ).subscribe(this::onDetailsClicked));
    disposables.add(ViewClicks.clicks(binding.jobDetailsDisclaimerExceeded)
        .subscribe(this::openSupport));
    // Recompute the bottom padding whenever the content view is laid out again:
    disposables.add(RxView.layoutChanges(getContentView())
        .subscribe(this::updateBottomPadding));

    // Runs last, so the first state finds the tints and every click subscription already in place.
    renderCurrentState();
  }

  @Override
  public ContactInfoRepository getContactInfoRepository() {
    return this.jobService;
  }

  @Override
  protected Class getBindingClass() {
    return FragmentDeliveryJobDetailsBinding.class;
  }

  private void onMapExpandTapped(Unit event) {
    onMapExpandClicked();
  }

  private void onDirectionsTapped(Unit event) {
    onDirectionsClicked();
  }

  private void onDetailsClicked(Unit event) {
    continueJob();
  }

  /**
   * Opens support only when a launcher is set; otherwise the tap is ignored.
   */
  private void openSupport(Unit event) {
    SupportLauncher launcher = this.supportLauncher;
    if (launcher != null) {
      launcher.open(this);
    }
  }

  /**
   * Sets the scroll view's bottom padding to the barrier offset plus the bottomPadding dimension,
   * so content can scroll clear of the bottom buttons, then asks the launcher to refresh.
   */
  private void updateBottomPadding(Unit event) {
    if (this.hasBinding()) {
      // Calculate margin offset:
      int bottomMargin =
          this.getBottomBarrierOffset() + this.getDimensionPixelSize(DimenRes.bottomPadding);

      // Set padding if required
      View sv = binding.jobDetailsScrollView;
      // Padding is reset only when it differs, so an unchanged value does not request a new layout
      // that would emit layoutChanges again.
      if (sv.getPaddingBottom() != bottomMargin)
        sv.setPadding(
            sv.getPaddingLeft(),
            sv.getPaddingTop(),
            sv.getPaddingRight(),
            bottomMargin);

      // Notify listener:
      SupportLauncher launcher = this.supportLauncher;
      if (launcher != null) {
        launcher.refresh(this);
      }
    }
  }

  /**
   * Binds the texts first and then the state-driven visibility; firstLoad is cleared only after
   * updateJobStateView, so the first pass runs without animation.
   */
  private void bindState(DeliveryStateHolder.DeliveryState state) {
    this.bindJobDetails(state.job);
    this.updateJobStateView(state);
    if (this.firstLoad) {
      this.withBinding((binding) -> setPrimaryJob(state, binding));
      this.loadNearbyJobs(state.job);
      this.firstLoad = false;
    }
  }

  private static void setPrimaryJob(
      DeliveryStateHolder.DeliveryState state,
      FragmentDeliveryJobDetailsBinding b
  ) {
    b.jobDetailsMapCard.setPrimaryJob(state.job);
  }

  private void onAcceptClicked(Unit event) {
    this.onDone();
  }

  private void onPaymentClicked(Unit event) {
    this.payIfReady();
  }

  private void updateJobStateView(DeliveryStateHolder.DeliveryState state) {
    withBinding((binding) -> this.updateJobState(state, binding));
  }

  private void onSmsTapped(Unit event) {
    onSmsCustomerClicked();
  }

  private void onCallTapped(Unit event) {
    this.onCallClicked();
  }

  private void onSmsCustomerClicked() {
    runWithStateVoid(this::smsCustomer);
  }

  /**
   * The number comes from callDeliveryContact and is passed to textNumber, which opens the SMS
   * app.
   */
  private void smsCustomer(Job job) {
    callDeliveryContact(job, 2, this::textNumber);
  }

  private void textNumber(String number) {
    withContext(ctx -> sendSms(number, ctx));
  }

  private static void sendSms(String number, Context context) {
    IntentLauncher.sendSms(context, number);
  }

  private void onPaymentQrClicked(Unit event) {
    this.showPaymentScreen();
  }

  private void onValidationClicked(Unit event) {
    this.onNext();
  }

  private void onRateTapped(Unit event) {
    this.onRateClicked();
  }

  /**
   * Does nothing without a binding. Address line two is set only when both postal code and city
   * exist; otherwise it keeps its previous text.
   */
  private void bindJobDetails(Job job) {
    if (!this.hasBinding()) {
      return;
    }

    Job.Status status = job.getStatus();
    Job.Address address1 = job.getAddress();
    this.binding.jobDetailsAddress1.setText(address1.getStreet());
    if (address1.getPostalCode() != null && address1.getCity() != null) {
      this.binding.jobDetailsAddress2.setText(
          String.format(
              "%s %s",
              address1.getPostalCode(),
              address1.getCity()
          )
      );
    }

    // Customer photo and name appear only after the job has left PENDING; the photo load is kept
    // in disposables and skipped for an empty URL.
    if (status != Job.Status.PENDING) {
      Job.User user = job.getUser();
      String photoUrl = user.getPhoto();
      if (!TextUtils.isEmpty(photoUrl)) {
        disposables.add(
            this.imageLoader.loadInto(
                this.binding.jobDetailsCustomerPhoto,
                photoUrl,
                ImageOptions.defaults()
            ).subscribe()
        );
      }

      this.binding.jobDetailsCustomerName.setText(user.getName());
    }

    this.binding.jobDetailsTime.setText(DateTimeUtils.getJobTitle(job));
    // Immediate and scheduled jobs get different icons and the tints resolved in onViewCreated.
    if (job.isImmediateDelivery()) {
      this.binding.jobDetailsTimeIcon.setImageResource(DrawableRes.immediateIcon);
      this.binding.jobDetailsTimeIcon.setImageTintList(this.immediateTimeTint);
    } else {
      this.binding.jobDetailsTimeIcon.setImageResource(DrawableRes.scheduledIcon);
      this.binding.jobDetailsTimeIcon.setImageTintList(this.scheduledTimeTint);
    }
    this.binding.jobDetailsDate.setText(DateTimeUtils.formatDayLabel(job.getDateTimeFrom(), true));
    // One decimal place, so a distance of 2.36 with unit "km" shows as "2.4 km".
    this.binding.jobDetailsDistance.setText(
        String.format(
            "%.1f %s",
            job.getAddress().getDistance(),
            job.getAddress().getDistanceUnit()
        )
    );
    this.binding.jobDetailsWeight.setText(
        String.format(
            this.stringResolver.getText(ResourceIds2.weightKey, ResourceIds2.weightFallbackKey),
            job.getTotalWeight(),
            job.getTotalWeightUnit()
        )
    );
    // The count fills the template and also picks the plural form of the bag word.
    this.binding.jobDetailsBags.setText(
        String.format(
            this.stringResolver.getText(ResourceIds2.bagsKey, ResourceIds2.bagsFallbackKey),
            job.getAmountOfBags(),
            this.getResources().getQuantityString(PluralRes.bags, job.getAmountOfBags())
        )
    );
    this.binding.jobDetailsPrice.setText(
        String.format(
            this.stringResolver.getText(ResourceIds2.priceKey, ResourceIds2.priceFallbackKey),
            job.getDeliveryCost()
        )
    );
    String amountText;
    // From READY_FOR_PAYMENT onward the first positive amount wins: paid, then scanned receipt,
    // then basket. For paid null, scanned 0.0 and basket 250.0, the basket text is shown. With
    // none positive, the no-amount text is used; before that status the max price is shown.
    if (status.isAtLeast(Job.Status.READY_FOR_PAYMENT)) {
      Double paidAmount = job.getPaidAmount();
      Double scannedAmount = job.getScannedReceiptAmount();
      Double basketAmount = job.getBasketAmount();
      if (paidAmount != null && paidAmount > 0.0) {
        amountText = String.format(
            this.stringResolver.getText(ResourceIds2.paidAmountKey, ResourceIds2.paidAmountFallbackKey),
            paidAmount
        );
      } else if (scannedAmount != null && scannedAmount > 0.0) {
        amountText = String.format(
            this.stringResolver.getText(ResourceIds2.scannedAmountKey, ResourceIds2.scannedAmountFallbackKey),
            scannedAmount
        );
      } else if (basketAmount != null && basketAmount > 0.0) {
        amountText = String.format(
            this.stringResolver.getText(ResourceIds2.basketAmountKey, ResourceIds2.basketAmountFallbackKey),
            basketAmount
        );
      } else {
        amountText = this.stringResolver.getText(ResourceIds2.noAmountKey, ResourceIds2.noAmountFallbackKey);
      }
    } else {
      amountText = String.format(
          this.stringResolver.getText(ResourceIds2.maxPriceKey, ResourceIds2.maxPriceFallbackKey),
          job.getMaxPrice()
      );
    }

    this.binding.jobDetailsTotal.setText(amountText);
    // Text is filled only for completed jobs; applyContentVisibility shows its group for the same
    // status.
    if (status == Job.Status.COMPLETED) {
      this.binding.jobDetailsTransferred.setText(
          String.format(
              this.stringResolver.getText(ResourceIds2.transferredKey, ResourceIds2.transferredFallbackKey),
              job.getTransferredAmount()
          )
      );
    }

    String comment = job.getComment();
    this.binding.jobDetailsComment.setText(job.getComment());
    // The comment group is hidden for a null or empty comment by changing the content view's
    // ConstraintSet.
    ConstraintTransitions.applyWithTransition(
        this.binding.jobDetailsContentView,
        (ss, o) -> updateCommentVisibility(comment, ss, o));
  }

  private void updateCommentVisibility(String comment, ConstraintSet ss, ConstraintTransitions.TransitionOptions o) {
    ss.setVisibility(this.binding.jobDetailsCommentGroup.getId(), TextUtils.isEmpty(comment) ? View.GONE : View.VISIBLE);
  }

  /**
   * Basket status overrides job status for the info text: AWAITING_CONTROL sets only the info
   * line, AWAITING_QR also fills the validation text and button, and any other case uses the
   * status text or the objection countdown.
   */
  private void updateJobState(DeliveryStateHolder.DeliveryState state, FragmentDeliveryJobDetailsBinding b) {
    Job.Status status = state.job.getStatus();
    Job.Type type = state.job.getType();
    Job.JobDelivery delivery = state.job.getJobDelivery();
    BelbeTorBasket.Status basketStatus = state.getBasketStatus();
    boolean completedAndRated = state.isCompletedAndRated();

    Logger.debug("Updating job state with new status: %s, basket status: %s", status, basketStatus);
    // No animation on the first bind or while the fragment is not resumed.
    boolean animate = isResumed() && !this.firstLoad;

    String valInfo = null;
    String paymentQrButton = null;
    if (basketStatus == BelbeTorBasket.Status.AWAITING_CONTROL) {
      b.jobDetailsInfo.setText(
          stringResolver.getText(ResourceIds2.awaitingControlKey, ResourceIds2.awaitingControlFallbackKey));
    } else if (basketStatus == BelbeTorBasket.Status.AWAITING_QR) {
      b.jobDetailsInfo.setText(
          stringResolver.getText(ResourceIds2.awaitingQrKey, ResourceIds2.awaitingQrFallbackKey));
      valInfo = stringResolver.getText(ResourceIds2.awaitingQrValidationKey, ResourceIds2.awaitingQrValidationFallbackKey);
      paymentQrButton = stringResolver.getText(ResourceIds2.awaitingQrButtonKey, ResourceIds2.awaitingQrButtonFallbackKey);
    } else {
      if (this.statusTitles == null || this.statusMessages == null) {
        this.statusTitles = this.getResources().getStringArray(ArrayRes.statusTitlesArray);
        this.statusMessages = this.getResources().getStringArray(ArrayRes.statusMessagesArray);
      }

      DateTime objectionExpires = delivery != null ? delivery.getObjectionWindowExpiresAt() : null;
      // A delivered job with an objection deadline gets the live countdown; any other status stops
      // a running countdown and shows the static status text.
      if (status == Job.Status.DELIVERED && objectionExpires != null) {
        this.startObjectionCountdown(state.job, objectionExpires);
      } else {
        this.cancelCountdown();
        // Status ordinal picks matching entries from both arrays; ordinal 3 uses element 3 of
        // each.
        int index = status.ordinal();
        this.binding.jobDetailsInfo.setText(stringResolver.getTextByKey(
            this.statusMessages[index],
            this.statusTitles[index]
        ));
      }

      if (status == Job.Status.PAYMENT_VALIDATION_REQUIRED) {
        valInfo = stringResolver.getText(ResourceIds2.validationKey, ResourceIds2.validationFallbackKey);
        paymentQrButton = stringResolver.getText(ResourceIds2.validationButtonKey, ResourceIds2.validationButtonFallbackKey);
      }
    }

    // Both values stay null unless validation or QR is pending, so old validation texts are
    // cleared.
    b.jobDetailsInfoValidationText.setText(valInfo);
    b.jobDetailsInfoValidationButton.setText(paymentQrButton);

    // Start-shopping options exist only for ACCEPTED jobs and follow the availability flags in the
    // state.
    boolean belbeTorAvailable = status == Job.Status.ACCEPTED && state.availability.getBelbeTorAvailable();
    boolean qrAvailable = status == Job.Status.ACCEPTED && state.availability.getQrAvailable();

    ConstraintTransitions.applyWithTransition((ConstraintLayout) this.getContentView(),
        new JobDetailsConstraintBinder(b, status, belbeTorAvailable, qrAvailable,
            basketStatus, type, completedAndRated));

    ConstraintLayout contentView = b.jobDetailsContentView;
    ConstraintTransitions.applyWithTransition(contentView,
        (ss, o) -> applyContentVisibility(b, state, status, basketStatus, animate, ss, o)
    );

    // Directions are enabled only for non-collect jobs in the ACCEPTED to BOUGHT range as
    // isBetween defines it.
    boolean enableDirections = type != Job.Type.COLLECT && status.isBetween(Job.Status.ACCEPTED, Job.Status.BOUGHT);
    b.jobDetailsMapCard.setEnableDirectionsButton(enableDirections);
  }

  private void applyContentVisibility(FragmentDeliveryJobDetailsBinding b,
                                      DeliveryStateHolder.DeliveryState state, Job.Status status,
                                      BelbeTorBasket.Status basketStatus, boolean animate,
                                      ConstraintSet ss, ConstraintTransitions.TransitionOptions o) {
    ss.setVisibility(b.jobDetailsDisclaimerExceeded.getId(),
        state.job.getDidDeliveryGuyExceededMaxAmount() ? View.VISIBLE : View.GONE);
    // Customer contact is hidden before acceptance and after completion; otherwise SMS and call
    // show only when the device can handle the phone number.
    if (status.isAnyOf(Job.Status.PENDING, Job.Status.EXPIRES_SOON, Job.Status.COMPLETED)) {
      ss.setVisibility(b.jobDetailsCustomerContainer.getId(), View.GONE);
    } else {
      ss.setVisibility(b.jobDetailsCustomerContainer.getId(), View.VISIBLE);
      ss.setVisibility(b.jobDetailsCustomerSms.getId(), canSmsCustomer() ? View.VISIBLE : View.GONE);
      ss.setVisibility(b.jobDetailsCustomerCall.getId(), canCallCustomer() ? View.VISIBLE : View.GONE);
    }
    // The validation group shows for payment validation or a basket awaiting QR; the payment QR
    // button shows only for a completed payment on a non-BelbeTor job; the shared background shows
    // when either applies.
    boolean validationRequired = status == Job.Status.PAYMENT_VALIDATION_REQUIRED
        || basketStatus == BelbeTorBasket.Status.AWAITING_QR;
    boolean showPaymentQr = status == Job.Status.PAYMENT_COMPLETE && !state.job.isBelbeTor();
    boolean showInfoBackground = validationRequired || showPaymentQr;
    ss.setVisibility(b.jobDetailsInfoPaymentButtonQr.getId(), showPaymentQr ? View.VISIBLE : View.GONE);
    ss.setVisibility(b.jobDetailsInfoValidationGroup.getId(), validationRequired ? View.VISIBLE : View.GONE);
    ss.setVisibility(b.jobDetailsInfoBackgroundGroup.getId(), showInfoBackground ? View.VISIBLE : View.GONE);
    ss.setVisibility(b.jobDetailsTransferredGroup.getId(), status == Job.Status.COMPLETED ? View.VISIBLE : View.GONE);
    // Applies the animate flag from updateJobState, so the first bind snaps to its layout.
    o.useTransition = animate;
  }

  /**
   * Public static entry point that passes every argument unchanged to applyButtonVisibility.
   */
  public static void applyButtons(FragmentDeliveryJobDetailsBinding b,
                                  Job.Status status, boolean belbeTorAvailable, boolean qrAvailable,
                                  BelbeTorBasket.Status basketStatus,
                                  Job.Type type, boolean completedAndRated, ConstraintSet ss, ConstraintTransitions.TransitionOptions o) {
    applyButtonVisibility(b, status, belbeTorAvailable, qrAvailable, basketStatus, type, completedAndRated, ss, o);
  }

  private static void applyButtonVisibility(FragmentDeliveryJobDetailsBinding b,
                                            Job.Status status, boolean belbeTorAvailable, boolean qrAvailable,
                                            BelbeTorBasket.Status basketStatus,
                                            Job.Type type, boolean completedAndRated, ConstraintSet ss, ConstraintTransitions.TransitionOptions o) {
    // Accept shows only while the job can still be taken (PENDING or EXPIRES_SOON).
    ss.setVisibility(b.jobDetailsBtnAccept.getId(),
        status.isAnyOf(Job.Status.PENDING, Job.Status.EXPIRES_SOON) ? View.VISIBLE : View.GONE);
    ss.setVisibility(b.jobDetailsBtnStartShoppingBelbeTor.getId(), belbeTorAvailable ? View.VISIBLE : View.GONE);
    // QR buttons exclude each other: with QR alone the CTA shows; with QR and BelbeTor the
    // secondary button sits beside the BelbeTor button.
    ss.setVisibility(b.jobDetailsBtnStartShoppingQrCta.getId(),
        qrAvailable && !belbeTorAvailable ? View.VISIBLE : View.GONE);
    ss.setVisibility(b.jobDetailsBtnStartShoppingQrSecondary.getId(),
        qrAvailable && belbeTorAvailable ? View.VISIBLE : View.GONE);
    // Payment is offered at READY_FOR_PAYMENT unless the basket is still waiting for control or
    // QR.
    ss.setVisibility(b.jobDetailsBtnPayment.getId(),
        status == Job.Status.READY_FOR_PAYMENT && basketStatus != BelbeTorBasket.Status.AWAITING_CONTROL
            && basketStatus != BelbeTorBasket.Status.AWAITING_QR ? View.VISIBLE : View.GONE);
    ss.setVisibility(b.jobDetailsBtnArrived.getId(),
        type == Job.Type.DELIVERY
            && status.isAnyOf(Job.Status.PAYMENT_COMPLETE, Job.Status.BOUGHT, Job.Status.AT_CUSTOMER_ADDRESS)
            ? View.VISIBLE : View.GONE);
    ss.setVisibility(b.jobDetailsBtnReadyForCollect.getId(),
        type == Job.Type.COLLECT
            && status.isAnyOf(Job.Status.PAYMENT_COMPLETE, Job.Status.BOUGHT, Job.Status.DELIVERED)
            ? View.VISIBLE : View.GONE);
    // Rate shows for a completed job not yet rated; the bottom spacer is hidden only when the job
    // is both completed and rated.
    ss.setVisibility(b.jobDetailsBtnRate.getId(),
        status == Job.Status.COMPLETED && !completedAndRated ? View.VISIBLE : View.GONE);
    ss.setVisibility(b.jobDetailsButtonsBottomMargin.getId(),
        status != Job.Status.COMPLETED || !completedAndRated ? View.VISIBLE : View.GONE);
  }

  /**
   * Height of the content below the bottom barrier, truncated to int; 0 without a binding.
   */
  private int getBottomBarrierOffset() {
    return hasBinding()
        ? (int) (getContentView().getHeight() - binding.jobDetailsBottomBarrier.getY())
        : 0;
  }

  private static Analytics.Screen getJobScreen(Job job) {
    // Jobs not yet accepted map to the available-job screen; all other statuses map to the
    // accepted-job screen.
    return job.getStatus().isAnyOf(Job.Status.PENDING, Job.Status.EXPIRES_SOON)
        ? Analytics.Screen.DELIVERY_AVAILABLE_JOB_DETAILS : Analytics.Screen.DELIVERY_ACCEPTED_JOB_DETAILS;
  }

  /**
   * Always cancels the previous stream first. With time left, it ticks every second from zero,
   * computes the remaining duration and updates the text on the main thread. With none left, it
   * shows the expired text and reloads accepted jobs every five seconds, ignoring the results.
   */
  private void startObjectionCountdown(Job job, DateTime objectionExpiresAt) {
    cancelCountdown();
    if (DateTimeUtils.durationFromNow(objectionExpiresAt).getStandardSeconds() > 0L) {
      disposables.add(Observable.interval(0L, 1L, TimeUnit.SECONDS)
          .doOnSubscribe(subscription -> this.countdownSubscription = subscription)
          .map(tick -> DateTimeUtils.durationFromNow(objectionExpiresAt))
          .observeOn(schedulers.mainThread())
          .subscribe(remaining -> withBinding(
              b -> updateCountdownText(remaining, job, objectionExpiresAt, b))));
    } else {
      binding.jobDetailsInfo.setText(
          stringResolver.getText(ResourceIds2.objectionExpiredKey, ResourceIds2.objectionExpiredFallbackKey));
      // The objection window is over: reload the accepted jobs every five seconds.
      disposables.add(Observable.interval(0L, 5L, TimeUnit.SECONDS, schedulers.mainThread())
          .doOnSubscribe(subscription -> this.countdownSubscription = subscription)
          .flatMapSingle(tick -> jobService.reloadJobs(JobTask.ACCEPTED_JOBS, job.getId()))
          .subscribe(result -> { },
              (error) -> Logger.error(error, "Failed to reload accepted jobs")));
    }
  }

  /**
   * Disposes the tracked stream and clears the field; does nothing when none is running.
   */
  private void cancelCountdown() {
    Disposable subscription = this.countdownSubscription;
    if (subscription != null) {
      subscription.dispose();
      this.countdownSubscription = null;
    }
  }

  private void onMapExpandClicked() {
    this.runWithStateVoid(this::openJobScreen);
  }

  private void onDirectionsClicked() {
    this.runWithStateVoid(this::openDirections);
  }

  private void loadNearbyJobs(Job job) {
    disposables.add(this.jobService.getNearbyJobs(job)
        .subscribe((result) -> updateNearbyJobs(result),
            (error) -> Logger.error(error, "Failed to load nearby jobs")));
  }

  /**
   * The current job is removed before the list reaches the map card, so the list must be mutable
   * for removeIf.
   */
  private void updateNearbyJobs(List<Job> jobs) {
    runWithStateVoid((job) -> removeJob(jobs, job));
    withBinding((b) -> b.jobDetailsMapCard.setNearbyJobs(jobs));
  }

  private static boolean isSameJob(Job job, Job other) {
    return other.getId() == job.getId();
  }

  private void openJobScreen(Job job) {
    navigate((b) -> putJobExtra(job, b));
  }

  private void openDirections(Job job) {
    navigate((b) -> putCustomerAddress(job, b));
  }

  private void dialCustomer(Job job) {
    callDeliveryContact(job, 2, this::dialNumber);
  }

  private void onCallClicked() {
    this.runWithStateVoid(this::dialCustomer);
  }

  private static void removeJob(List<Job> jobs, Job job) {
    jobs.removeIf((j) -> isSameJob(job, j));
  }

  private boolean canCallCustomer() {
    // Comparing against Boolean.TRUE makes a null result count as false.
    return runWithState(this::hasCallablePhone) == Boolean.TRUE;
  }

  private boolean canSmsCustomer() {
    return runWithState(this::hasSmsCapablePhone) == Boolean.TRUE;
  }

  private Boolean hasCallablePhone(Job job) {
    // Requires a user with a phone number and an activity that can dial it.
    return job.getUser() != null && job.getUser().getPhone() != null
        && IntentLauncher.canDialPhone(getActivity(), job.getUser().getPhone());
  }

  private Boolean hasSmsCapablePhone(Job job) {
    return job.getUser() != null && job.getUser().getPhone() != null
        && IntentLauncher.canSendSms(getActivity(), job.getUser().getPhone());
  }

  private static void putCustomerAddress(Job job, NavigationController b) {
    // Opens directions with the customer's coordinates as two double extras.
    b.navigateTo(DeliveryDirectionsFragment.class)
        .withDouble("customer_address_latitude",
            job.getAddress().getLatitude())
        .withDouble("customer_address_longitude",
            job.getAddress().getLongitude());
  }

  private void dialNumber(String number) {
    withContext(ctx -> callPhone(number, ctx));
  }

  private static void callPhone(String number, Context context) {
    IntentLauncher.dialPhone(context, number);
  }

  private static void putJobExtra(Job job, NavigationController b) {
    // Switches to the map screen for this job with single-top enabled.
    b.createSwitchTransition(DeliveryMapFragment.class).enableSingleTop().withJob(job);
  }

  private void updateCountdownText(Duration remaining, Job job,
                                   DateTime objectionExpiresAt, FragmentDeliveryJobDetailsBinding binding) {
    // While time is left, pickByThreshold chooses the short or long template from remaining and
    // 12, and [TID] is replaced with the formatted duration. At zero, startObjectionCountdown
    // cancels this ticker and moves to the expired branch.
    if (remaining.getStandardSeconds() > 0L) {
      String template = DateTimeUtils.pickByThreshold(
          remaining, 12,
          this.stringResolver.getText(ResourceIds2.countdownShortKey, ResourceIds2.countdownShortFallbackKey),
          this.stringResolver.getText(ResourceIds2.countdownLongKey, ResourceIds2.countdownLongFallbackKey)
      );

      binding.jobDetailsInfo.setText(template.replace("[TID]", DateTimeUtils.formatDuration(remaining)));
    } else {
      this.startObjectionCountdown(job, objectionExpiresAt);
    }

  }

  private void promptRating(Job job) {
    // Rating opens only for a completed job the delivery person has not yet rated.
    if (job.getStatus() == Job.Status.COMPLETED && !job.getDeliveryGuy().hasRated()) {
      RatingActivity.launchForResult(this, 2, job.getId(), false, 2356);
    }
  }

  private void onRateClicked() {
    this.runWithStateVoid(this::promptRating);
  }
}
