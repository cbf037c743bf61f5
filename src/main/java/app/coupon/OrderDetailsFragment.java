/*
 * Shows one order's details in a sheet: a deliverer or store header that collapses into the
 * toolbar while scrolling, order status and timing, a receipt of items and extras, disclaimers,
 * and buttons that lead to editing, cancelling, reordering, rating, gift codes and payment. Once
 * the view has a size, refreshAll measures the header into scrollOffsets and then loads the order
 * from the arguments or from the repository. Every job that arrives goes through applyJob, which
 * stores it in the job field and runs the bind steps against the current binding. A status change
 * picks one of three header modes, which rebuilds the scroll padding, the constraints and the
 * parallax tracking. Payment runs as a chain: a method picker result, then a payment link, then a
 * web URL or an in-app payment screen, then a verification that opens a confirmation screen on
 * success.
 */
package app.coupon;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.Single;

import io.reactivex.disposables.Disposable;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.app.activity.RatingActivity;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryContactActions;
import dk.zalroza.rema1000.app.fragment.transition.FragmentActionBuilder;
import dk.zalroza.rema1000.app.fragment.transition.NavigationController;
import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.data.control.PaymentControl;
import dk.zalroza.rema1000.data.control.StoreControl;
import dk.zalroza.rema1000.data.database.NotFoundError;
import dk.zalroza.rema1000.data.payment.PaymentMethod;
import dk.zalroza.rema1000.data.payment.PaymentVerificationStatus;
import dk.zalroza.rema1000.databinding.CellOrderReceiptItemBinding;
import dk.zalroza.rema1000.databinding.CellOrderReceiptItemExtraBinding;
import dk.zalroza.rema1000.databinding.FragmentOrderDetailsBinding;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobNotInUpdateError;
import dk.zalroza.rema1000.model.job.JobTask;
import dk.zalroza.rema1000.model.job.OrderMode;
import dk.zalroza.rema1000.model.garvevik.GarveVikCategory;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.view.image.ImageLoader;
import dk.zalroza.rema1000.view.image.ImageOptions;
import dk.zalroza.rema1000.view.parallax.ListeningScrollView;
import dk.zalroza.rema1000.view.parallax.ParallaxController;
import dk.zalroza.rema1000.widget.MapCard;

import app.animation.ViewAnimator;
import app.hilt.fragments.SimpleMessageFragment;
import app.order.OrderConfirmDeliveryFragment;
import app.order.cell.BaseCell;
import app.permission.PermissionLauncher;
import app.resources.AppResources;
import app.resources.ArrayRes;
import app.resources.ColorIds;
import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.PluralRes;
import app.resources.ResourceIds2;
import app.stores.ui.StoresFragment;
import app.ui.ConstraintTransitions;
import app.ui.ViewBindingInflater;
import app.ui.ViewUtils;
import app.util2.BundleUtils;
import app.util2.DateTimeUtils;
import app.util2.HtmlUtils;
import app.util2.IntentLauncher;
import markup.MarkupFormatter;
import app.ui.WindowInsetsTracker;
import clicks.ViewClicks;
import dialog.Messenger;
import logging.Logger;
import kotlin.Unit;
import repository.ContactInfoRepository;
import services.PushService;
import language.LanguageCenter;
import app.util.StringUtils;
import ui.errors.ErrorHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

import org.joda.time.LocalDate;

public class OrderDetailsFragment extends HiltSheetBase<FragmentOrderDetailsBinding> implements SupportSection, DeliveryContactActions, ErrorHandler {

	/**
	 * Handler on the looper of the thread that creates the fragment; it is used only to schedule
	 * and cancel hideInfoTask.
	 */
	private final Handler handler = new Handler();

	/**
	 * Exposes the injected jobService through the interface getter; the same instance also loads
	 * orders, fetches their details and verifies payments in this class.
	 */
	@Override
	public ContactInfoRepository getContactInfoRepository() {
		return jobService;
	}

	@Inject
	ContactInfoRepository jobService;

	@Override
	protected Class<FragmentOrderDetailsBinding> getBindingClass() {
		return FragmentOrderDetailsBinding.class;
	}

	/**
	 * URL of the deliverer photo last given to the image loader. bindDeliverer compares against it
	 * so repeated binds of the same job do not reload the image, and onViewCreated clears it so a
	 * new view loads the photo again.
	 */
	private String lastPhoto;

	@Inject
	ImageLoader.Loader imageLoader;

	@Inject
	StoreControl storeControl;

	@Inject
	RemaConfig config;

	@Inject
	PaymentControl paymentControl;

	@Inject
	LanguageCenter localizer;

	@Inject
	PushService garveVikService;

	@Inject
	MarkupFormatter htmlFormatter;

	@Inject
	PermissionLauncher notificationPermission;

	/**
	 * The order currently shown. It is null until the first job is applied, and the click handlers
	 * and applyHeader check for that before using it.
	 */
	private Job job;

	/**
	 * Status seen by the last bindStatusButtons pass; the buttons and the header mode are only
	 * recomputed when a job's status differs from it.
	 */
	private Job.Status lastStatus;

	/**
	 * Pixel measurements that measureHeader takes after layout: the bottom and height of the
	 * header buttons, the rating height minus its bottom spacing, how far the header image travels
	 * to reach the toolbar centre, and the scale that fits the image inside the toolbar.
	 */
	private record ScrollOffsets(int topOffset, int buttonsHeight, int ratingOffset, float imageTranslation, float imageRatio) {
	}

	/**
	 * Set once an expiry screen has been opened. It belongs to the fragment and is not cleared in
	 * onViewCreated, so recreating the view does not open the prompt again.
	 */
	private boolean expiryShown = false;

	/**
	 * Status captions indexed by Job.Status ordinal; bindOrderInfo builds them on its first call
	 * and reuses them after that.
	 */
	private String[] statusTexts;

	private ScrollOffsets scrollOffsets;

	/**
	 * Current parallax tracker. applyHeader releases it before a new header mode builds a
	 * replacement, and it stays null in mode 1.
	 */
	private ParallaxController parallaxController;

	private int toolbarHeight;

	/**
	 * Space above and below a toolbar button centred in the toolbar; for example, a 56px toolbar
	 * and a 40px button give (56 - 40) / 2 = 8px.
	 */
	private int toolbarPadding;

	/**
	 * Latest navigation-bar insets from the insets stream. It is null until the first emission,
	 * and until then getBottomMargin returns 0.
	 */
	private WindowInsetsTracker.NavigationBarInsets bottomInset;

	/**
	 * Kept as a single instance so that removeCallbacks in showInfoBanner can cancel a pending
	 * hide before a new one is posted.
	 */
	private final Runnable hideInfoTask = this::hideInfoBanner;

	private static void navigateHome(NavigationController navigator) {
		navigator.navigateTo(SimpleMessageFragment.class).enableSingleTop();
	}

	/**
	 * Target of the delayed post in onViewCreated; the navigation only runs through withNavigator.
	 */
	private void openHomeFromDelay() {
		withNavigator(OrderDetailsFragment::navigateHome);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers for results under the coupon-code key. A result bundle that carries an "order"
		// replaces the shown job through onJobResult.
		listenForResult(REQUEST_COUPON_CODE, this::onJobResult);
	}

	/**
	 * Loads the details for jobId and attaches them to the given job, then emits that same job
	 * instance. The job is changed in place, not copied.
	 */
	private Single<Job> fetchDetails(int jobId, Job job) {
		return jobService.loadDetails(jobId).map(details -> {
			job.setDetails(details);
			return job;
		});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		addContentMarginBottomPadding(binding.orderDetailsScrollView);
		// Both toolbar values are stored here because measureHeader, applyHeader and bindParallax
		// compute offsets from them later.
		toolbarHeight = getDimensionPixelSize(DimenRes.toolbar_height);
		toolbarPadding = (toolbarHeight - getDimensionPixelSize(DimenRes.toolbar_button_size)) / 2;
		// Keeps only the navigation-bar part of each inset update, which getBottomMargin reads.
		disposables.add(getInsetsStream().observeInsets().subscribe(insets -> bottomInset = insets.navigationBarInsets));

		binding.orderDetailsProgressView.bindLifecycle(getViewLifecycleOwner());

		disposables.add(ViewClicks.clicks(binding.orderDetailsHeaderBtnSms)
				.subscribe(unit -> onHelpClicked(unit)));

		disposables.add(ViewClicks.clicks(binding.orderDetailsHeaderBtnCall)
				.subscribe(unit -> onCallClicked(unit)));

		disposables.add(binding.orderDetailsMapCard.expandClicks()
				.subscribe(unit -> onMapClicked(unit)));

		binding.orderDetailsButtonRate.setVisibility(View.GONE);

		disposables.add(ViewClicks.clicks(binding.orderDetailsButtonRate)
				.subscribe(unit -> onRateClicked(unit)));

		disposables.add(ViewClicks.clicks(binding.orderDetailsButtonContinue)
				.subscribe(unit -> onPaymentPickerClicked(unit)));

		// Continue starts hidden, disabled and with the locked caption. onScrollChanged unlocks it
		// once the bottom is reached, and bindStatusButtons shows it only for INACTIVE orders.
		binding.orderDetailsButtonContinue.setVisibility(View.GONE);
		binding.orderDetailsButtonContinue.setEnabled(false);
		binding.orderDetailsButtonContinue.setText(formatIntArgs(ResourceIds2.order_details_continue_locked_key, ResourceIds2.order_details_continue_locked));

		// Every scroll event checks again whether the bottom has been reached; see
		// onScrollChanged.
		binding.orderDetailsScrollView.addScrollListener(this::onScrollChanged);

		disposables.add(ViewClicks.clicks(binding.orderDetailsButtonEdit)
				.subscribe(this::onEditClicked));

		disposables.add(ViewClicks.clicks(binding.orderDetailsButtonCancel)
				.subscribe(unit -> onCancelClicked(unit)));

		disposables.add(ViewClicks.clicks(binding.orderDetailsButtonReorder)
				.subscribe(unit -> onReorderClicked(unit)));

		disposables.add(ViewClicks.clicks(binding.orderDetailsButtonAcceptDelivery)
				.subscribe(unit -> onFeedbackClicked(unit)));

		// Wraps each bold span of the localized disclaimer in a font colour tag before the HTML is
		// turned into spans. The effect depends on the text using plain <b> and </b> tags.
		String editDisclaimer = localizer.localize(ResourceIds2.order_details_disclaimer_edit_key, ResourceIds2.order_details_disclaimer_edit)
				.replace("<b>", "<font color='#245c92'><b>")
				.replace("</b>", "</b></font>");

		binding.orderDetailsDisclaimerEdit.setText(HtmlUtils.toSpanned(editDisclaimer), TextView.BufferType.SPANNABLE);

		binding.orderDetailsInfoBackground.setVisibility(View.GONE);

		// Clears per-view state so a recreated view is handled as a first load: applyJob sees
		// firstUpdate, bindStatusButtons rebinds whatever the status, and the photo is loaded into
		// the new image view.
		job = null;
		lastStatus = null;
		lastPhoto = null;

		disposables.add(ViewClicks.clicks(binding.toolbarGiftCode)
				.subscribe(unit -> onGiftCodeClicked(unit)));

		// Deferred until the view has a size, because measureHeader reads view positions and
		// heights. Measuring first also means scrollOffsets exists before any job reaches
		// applyHeader.
		ViewUtils.runWhenSized(view, this::refreshAll);

		// When the arguments carry this flag and the notification permission is not registered,
		// the fragment navigates to SimpleMessageFragment after one second.
		if (getSafeArguments().getBoolean("show_notification_permission_context", false) && !notificationPermission.isRegistered()) {
			postDelayedOnView(this::openHomeFromDelay, 1000);
		}
	}

	private void onCallClicked(Unit unit) {
		startCall();
	}

	private void onMapClicked(Unit unit) {
		openStorePicker();
	}

	private void onRateClicked(Unit unit) {
		// Uses job without a null check; the rate button only becomes visible through
		// bindStatusButtons, which runs after a job has been applied.
		RatingActivity.launchForResult(this, 1, job.getId(), false, REQUEST_RATING);
	}

	private void openPaymentMethodPicker(NavigationController navigator) {
		// The picker reports back to this fragment through onActivityResult with
		// REQUEST_PAYMENT_METHOD_PICKER.
		navigator.navigateTo(PaymentMethodFragment.class).setTargetFragment(this, REQUEST_PAYMENT_METHOD_PICKER);
	}

	private void onPaymentPickerClicked(Unit unit) {
		withNavigator(this::openPaymentMethodPicker);
	}

	private void onScrollChanged(ListeningScrollView scrollView, int x, int y, int oldX, int oldY) {
		// canScrollVertically(1) is false once no content lies further down, so reaching the
		// bottom unlocks Continue and nothing here locks it again. bindParallax calls this with
		// zeros, so content that is too short to scroll unlocks the button at once.
		if (!scrollView.canScrollVertically(1)) {
			binding.orderDetailsButtonContinue.setEnabled(true);
			binding.orderDetailsButtonContinue.setText(formatIntArgs(ResourceIds2.order_details_continue_key, ResourceIds2.order_details_continue));
		}
	}

	private void openEditOrder(NavigationController navigator) {
		navigator.createSwitchTransition(OrderEditFragment.class).toFourthFragment().withInt("order_id", job.getId());
	}

	private void onEditClicked(Unit unit) {
		// Does nothing before a job is loaded or when the job's edit state is not EDIT.
		if (job != null && job.getEditState() == Job.EditState.EDIT) {
			withNavigator(this::openEditOrder);
		}
	}

	private void bindOrderInfo(Job job, FragmentOrderDetailsBinding binding) {

		Job.Type type = job.getType();
		Job.Status status = job.getStatus();

		// Without a status the method returns early, and the info block keeps whatever an earlier
		// bind set.
		if (status == null) {
			return;
		}

		// Builds the caption table once: each entry formats the message at an ordinal with the
		// title at the same ordinal. Both resource arrays need an entry for every Job.Status
		// constant, or the loop throws ArrayIndexOutOfBoundsException.
		if (statusTexts == null) {

			String[] titles = Objects.requireNonNull(getStringArray2(ArrayRes.order_statuses));
			String[] messages = Objects.requireNonNull(getStringArray2(ArrayRes.order_statuses_key));

			statusTexts = new String[messages.length];

			for (Job.Status currentStatus : Job.Status.values()) {
				int index = currentStatus.ordinal();
				statusTexts[index] = formatStringArgs(messages[index], titles[index]);
			}
		}

		binding.orderDetailsCollectUnused.setVisibility(type == Job.Type.COLLECT ? View.GONE : View.VISIBLE);

		String infoText = this.statusTexts[status.ordinal()];

		// Collect orders replace the status caption with one picked by collect status. A collect
		// status not listed here keeps the caption from statusTexts.
		if (type == Job.Type.COLLECT) {
			switch (job.getCollectStatus()) {
				case INACTIVE:
					infoText = formatIntArgs(ResourceIds2.order_status_collect_inactive_key, ResourceIds2.order_status_collect_inactive);
					break;
				case ACCEPTED:
					infoText = formatIntArgs(ResourceIds2.order_status_collect_accepted_key, ResourceIds2.order_status_collect_accepted);
					break;
				case READY_FOR_COLLECT:
					infoText = formatIntArgs(ResourceIds2.order_status_collect_ready_key, ResourceIds2.order_status_collect_ready);
					break;
				case COLLECTED:
					infoText = formatIntArgs(ResourceIds2.order_status_collect_collected_key, ResourceIds2.order_status_collect_collected);
					break;
				case COMPLETED:
					infoText = formatIntArgs(ResourceIds2.order_status_collect_completed_key, ResourceIds2.order_status_collect_completed);
					break;
			}
		}

		binding.orderDetailsInfo.setText(infoText);
		binding.orderDetailsTime.setText(DateTimeUtils.getJobTitle(job));

		// Collect orders always get the regular time icon, even when delivery is immediate.
		// mutate() gives this view its own drawable state, so the tint does not spread to other
		// users of the same resource.
		if (job.isImmediateDelivery() && type != Job.Type.COLLECT) {
			binding.orderDetailsTimeIcon.setImageResource(AppResources.ic_delivery_immediate);
			binding.orderDetailsTimeIcon.getDrawable().mutate().setColorFilter(getColor(ColorRes.immediate_delivery_icon), PorterDuff.Mode.SRC_IN);
		} else {
			binding.orderDetailsTimeIcon.setImageResource(AppResources.ic_delivery_time);
			binding.orderDetailsTimeIcon.getDrawable().mutate().setColorFilter(getColor(ColorRes.delivery_time_icon), PorterDuff.Mode.SRC_IN);
		}

		binding.orderDetailsDate.setText(DateTimeUtils.formatDayLabel(job.getDateTimeFrom(), true));

		Job.Address address = job.getAddress();
		// Formats the address as the street, a comma, then the postal code and the city.
		binding.orderDetailsDistance.setText(String.format("%s, %s %s", address.getStreet(), address.getPostalCode(), address.getCity()));
		binding.orderDetailsWeight.setText(String.format(formatIntArgs(ResourceIds2.order_details_weight_key, ResourceIds2.order_details_weight), job.getTotalWeight(), job.getTotalWeightUnit()));
		// The bag count fills the first placeholder, and the plural word chosen for that count
		// fills the second.
		binding.orderDetailsBags.setText(String.format(formatIntArgs(ResourceIds2.order_details_bags_key, ResourceIds2.order_details_bags), job.getAmountOfBags(), getResources().getQuantityString(PluralRes.bags, job.getAmountOfBags())));
		binding.orderDetailsPrice.setText(String.format(formatIntArgs(ResourceIds2.order_details_price_key, ResourceIds2.order_details_price), job.getDeliveryCostIncludingFees()));
	}

	private void bindDeliverer(Job job, FragmentOrderDetailsBinding binding) {

		Job.Type type = job.getType();
		Job.Status status = job.getStatus();

		Job.User deliverer = job.getDeliveryGuy();

		// An INACTIVE order counts as a receipt here: it gets the submit titles, and the gift code
		// button is left as it is.
		boolean receipt = status == Job.Status.INACTIVE;
		String header = type == Job.Type.DELIVERY
				? formatIntArgs(ResourceIds2.order_details_title_delivery_key, ResourceIds2.order_details_title_delivery)
				: formatIntArgs(ResourceIds2.order_details_title_collect_key, ResourceIds2.order_details_title_collect);

		if (receipt) {
			header = type == Job.Type.DELIVERY
					? formatIntArgs(ResourceIds2.order_details_title_delivery_submit_key, ResourceIds2.order_details_title_delivery_submit)
					: formatIntArgs(ResourceIds2.order_details_title_collect_submit_key, ResourceIds2.order_details_title_collect_submit);
		}

		binding.toolbarHeader.setText(header);

		// The gift code button is only ever hidden in this class and never made visible.
		if (!receipt) {
			binding.toolbarGiftCode.setVisibility(View.GONE);
		}

		if (type == Job.Type.COLLECT) {
			binding.orderDetailsHeaderRating.setVisibility(View.GONE);
		}

		if (deliverer != null) {

			String photo = deliverer.getPhoto();

			// Loads only when the URL differs from the last one. Because lastPhoto starts as null,
			// a null photo is never loaded.
			if (!Objects.equals(lastPhoto, photo)) {
				lastPhoto = photo;
				// Both the loaded result and any error are ignored; the subscription is added to
				// disposables.
				Disposable disposable = imageLoader.loadInto(binding.orderDetailsHeaderImage, photo, ImageOptions.defaults()).subscribe((r, e) -> { });
				disposables.add(disposable);
			}

			binding.orderDetailsHeaderName.setText(deliverer.getName());

			String subtitle = type == Job.Type.DELIVERY
					? formatIntArgs(ResourceIds2.order_details_deliverer_subtitle_key, ResourceIds2.order_details_deliverer_subtitle)
					: formatIntArgs(ResourceIds2.order_details_store_subtitle_key, ResourceIds2.order_details_store_subtitle);

			binding.orderDetailsHeaderImageSubtitle.setText(subtitle);
			binding.orderDetailsHeaderRating.setRating(deliverer.getRating());

			// For deliveries, the [name] placeholder in the SMS and call captions is replaced with
			// the deliverer's first name. Store captions are used as they are.
			String name = StringUtils.firstName(deliverer.getFirstName());

			String smsText = type == Job.Type.DELIVERY
					? formatIntArgs(ResourceIds2.order_details_sms_deliverer_key, ResourceIds2.order_details_sms_deliverer).replace("[name]", name)
					: formatIntArgs(ResourceIds2.order_details_sms_store_key, ResourceIds2.order_details_sms_store);
			binding.orderDetailsHeaderBtnSms.setText(smsText);

			String callText = type == Job.Type.DELIVERY
					? formatIntArgs(ResourceIds2.order_details_call_deliverer_key, ResourceIds2.order_details_call_deliverer).replace("[name]", name)
					: formatIntArgs(ResourceIds2.order_details_call_store_key, ResourceIds2.order_details_call_store);
			binding.orderDetailsHeaderBtnCall.setText(callText);

			binding.orderDetailsHeaderBtnSms.setTextDrawableResTinted(AppResources.ic_sms, getColor(ColorIds.header_button_icon));
			binding.orderDetailsHeaderBtnCall.setTextDrawableResTinted(AppResources.ic_call, getColor(ColorIds.header_button_icon));
		}

		// Runs even without a deliverer; in that case both buttons are disabled, because both
		// checks need a deliverer with a phone number.
		binding.orderDetailsHeaderBtnSms.setEnabled(canSmsDeliverer());
		binding.orderDetailsHeaderBtnCall.setEnabled(canCallDeliverer());
	}

	private void bindReceipt(Job job, FragmentOrderDetailsBinding binding) {

		Job.Type type = job.getType();
		Job.Status status = job.getStatus();
		Job.CollectStatus collectStatus = job.getCollectStatus();

		String collectDisclaimer = null;

		// This switch only produces a disclaimer for collect orders in INACTIVE, ACCEPTED or
		// READY_FOR_COLLECT. A null or blank result hides the view.
		switch (type) {
			case DELIVERY:
				break;
			case COLLECT:
				switch (collectStatus) {
					case INACTIVE:
					case ACCEPTED:
					case READY_FOR_COLLECT:
						collectDisclaimer = formatIntArgs(ResourceIds2.order_details_disclaimer_collect_key, ResourceIds2.order_details_disclaimer_collect);
						break;
					default:
						break;
				}
				break;
		}

		if (!StringUtils.isBlank(collectDisclaimer)) {
			binding.orderDetailsDisclaimerCollect.setVisibility(View.VISIBLE);
			binding.orderDetailsDisclaimerCollect.setText(collectDisclaimer);
		} else {
			binding.orderDetailsDisclaimerCollect.setVisibility(View.GONE);
		}

		String receiptDisclaimer = null;

		// Picks exactly one receipt disclaimer for each order type: deliveries by order status,
		// collects by collect status. The text goes through htmlFormatter, so the localized string
		// may contain markup.
		switch (type) {
			case DELIVERY:
				switch (status) {
					case INACTIVE:
						receiptDisclaimer = formatIntArgs(ResourceIds2.order_details_disclaimer_receipt_submit_key, ResourceIds2.order_details_disclaimer_receipt_submit);
						break;
					case COMPLETED:
						receiptDisclaimer = formatIntArgs(ResourceIds2.order_details_disclaimer_receipt_completed_key, ResourceIds2.order_details_disclaimer_receipt_completed);
						break;
					default:
						receiptDisclaimer = formatIntArgs(ResourceIds2.order_details_disclaimer_receipt_key, ResourceIds2.order_details_disclaimer_receipt);
				}
				break;
			case COLLECT:
				switch (collectStatus) {
					case COLLECTED:
					case COMPLETED:
						receiptDisclaimer = formatIntArgs(ResourceIds2.order_details_disclaimer_collect_receipt_completed_key, ResourceIds2.order_details_disclaimer_collect_receipt_completed);
						break;
					default:
						receiptDisclaimer = formatIntArgs(ResourceIds2.order_details_disclaimer_collect_receipt_key, ResourceIds2.order_details_disclaimer_collect_receipt);
						break;
				}
				break;
		}

		binding.orderDetailsDisclaimerReceipt.setText(htmlFormatter.format(receiptDisclaimer));

		// Finds the price-changed item whose change date is earliest, skipping items without a
		// date. For example, changes on the 5th and the 3rd pick the item that changes on the 3rd;
		// on equal dates the first item found is kept, because isBefore is strict.
		Job.Item itemWithEarliestChangedPrice = null;
		LocalDate earliestChangedDate = null;

		for (Job.Item item : job.getItems()) {
			if (item.isPriceChanged()) {
				LocalDate changeDate = item.getPriceChangesOnDate();
				if (changeDate != null && (earliestChangedDate == null || changeDate.isBefore(earliestChangedDate))) {
					itemWithEarliestChangedPrice = item;
					earliestChangedDate = changeDate;
				}
			}
		}

		if (itemWithEarliestChangedPrice != null) {

			String disclaimer;
			String priceChangeType = itemWithEarliestChangedPrice.getPriceChangesType();

			// Only "campaign" and "normal" are accepted; any other value throws
			// IllegalArgumentException out of this bind. The date is formatted with
			// DateTimeUtils.danishLocale.
			switch (priceChangeType) {
				case "campaign":
					disclaimer = String.format(localizer.localize(ResourceIds2.order_details_offers_expire_campaign_key, ResourceIds2.order_details_offers_expire_campaign), earliestChangedDate.toString("EEEE 'd.' d. MMMM", DateTimeUtils.danishLocale));
					break;
				case "normal":
					disclaimer = String.format(localizer.localize(ResourceIds2.order_details_offers_expire_normal_key, ResourceIds2.order_details_offers_expire_normal), earliestChangedDate.toString("EEEE 'd.' d. MMMM", DateTimeUtils.danishLocale));
					break;
				default:
					throw new IllegalArgumentException(String.format("Unknown price change type: %s", priceChangeType));
			}

			binding.orderDetailsDisclaimerOffersExpire.setText(htmlFormatter.format(disclaimer));
			binding.orderDetailsDisclaimerOffersExpire.setVisibility(View.VISIBLE);
		} else {
			binding.orderDetailsDisclaimerOffersExpire.setVisibility(View.GONE);
		}

		// bought is true for BOUGHT and for every status declared after it, so this depends on the
		// declaration order of Job.Status.
		bindItems(job.getItems(), status.ordinal() >= Job.Status.BOUGHT.ordinal());
		bindExtras(job.getExtras());

		// Amounts are printed with two decimals in the default locale; for example, 123.5 becomes
		// "123.50" or "123,50" depending on the locale.
		binding.orderDetailsReceiptTotalPrice.setText(String.format(Locale.getDefault(), "%.2f", job.getTotalPrice()));
		binding.orderDetailsReceiptReservedAmount.setText(String.format(Locale.getDefault(), "%.2f", job.getReservationExtra()));
		binding.orderDetailsReceiptTotalReservedAmount.setText(String.format(Locale.getDefault(), "%.2f", job.getReserveAmount()));
		binding.orderDetailsReceiptReservedAmountDisclaimer.setText(job.getReservationText());

		boolean hasComment = !StringUtils.isBlank(job.getComment());
		binding.orderDetailsReceiptCommentHeader.setVisibility(hasComment ? View.VISIBLE : View.GONE);
		binding.orderDetailsReceiptComment.setVisibility(hasComment ? View.VISIBLE : View.GONE);

		if (hasComment) {
			binding.orderDetailsReceiptComment.setText(job.getComment());
		}

		// The age disclaimer is hidden here only for minimum ages below 16. For ages of 16 or more
		// its visibility is left unchanged.
		if (job.getMinAge() < 16) {
			binding.orderDetailsDisclaimerAge.setVisibility(View.GONE);
		}

		// Reset on every bind; checkAgeRestriction may make it visible again once its lookup
		// finishes.
		binding.orderDetailsMitidBanner.setVisibility(View.GONE);

		// Only INACTIVE orders with an age limit start the category lookup.
		if (status == Job.Status.INACTIVE && job.getMinAge() > 0) {
			checkAgeRestriction(job);
		}
	}

	// Shows the MitID banner when an age restricted item belongs to a visible category
	private void checkAgeRestriction(Job job) {
		// Keeps only items whose store item has a minimum age, maps each one to its category, and
		// stops at the first visible category; isEmpty then emits true when none was found. A
		// NotFoundError from any lookup ends the stream as empty, so the result is true even if a
		// later item would have matched. Other errors go to reportError.
		disposables.add(Observable.fromIterable(job.getItems())
				.filter(OrderDetailsFragment::hasAgeRestrictedItem)
				.flatMapSingle(this::getCategoryFor)
				.filter(OrderDetailsFragment::isVisibleCategory)
				.firstElement()
				.onErrorResumeNext(OrderDetailsFragment::mapNotFoundError)
				.isEmpty()
				.subscribe(this::onMitidChanged, this::reportError));
	}

	/**
	 * Turns a missing category into an empty result and passes every other error through
	 * unchanged.
	 */
	private static MaybeSource<GarveVikCategory> mapNotFoundError(Throwable throwable) {
		return throwable instanceof NotFoundError ? Maybe.empty() : Maybe.error(throwable);
	}

	private static boolean hasAgeRestrictedItem(Job.Item item) {
		GarveVikItem storeItem = item.getStoreItem();
		return storeItem != null && storeItem.getMinAge() > 0;
	}

	private Single<GarveVikCategory> getCategoryFor(Job.Item item) {
		return garveVikService.observeCategory(item.getCategoryId());
	}

	private static boolean isVisibleCategory(GarveVikCategory category) {
		return !category.isHidden();
	}

	/**
	 * hasMitid is the isEmpty result: true means no age-restricted item in a visible category was
	 * found.
	 */
	private void onMitidChanged(Boolean hasMitid) {
		withBinding(binding -> showMitidBanner(hasMitid, binding));
	}

	private static void showMitidBanner(Boolean hasMitid, FragmentOrderDetailsBinding binding) {
		// This only ever shows the banner; bindReceipt hides it before each check starts.
		if (!hasMitid) {
			binding.orderDetailsMitidBanner.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Row model for a receipt line: soldout strikes the row through, and replacement marks an item
	 * that stands in for a sold-out one.
	 */
	static class ReceiptItem {

		final Job.Item item;
		final boolean soldout;
		final boolean replacement;

		private ReceiptItem(Job.Item item, boolean soldout, boolean replacement) {
			this.item = item;
			this.soldout = soldout;
			this.replacement = replacement;
		}
	}

	/**
	 * Non-static because binding reads the fragment's colours and localizer. Each cell is also a
	 * Disposable and is kept in the fragment's disposables.
	 */
	class ReceiptItemCell extends BaseCell {

		public ReceiptItemCell(CellOrderReceiptItemBinding binding, ReceiptItem receiptItem) {
			super(binding, receiptItem);
		}

		@Override
		protected void bind(Object value) {
			bindReceiptItem((ReceiptItem) value);
		}

		/**
		 * The title shows quantity and name, so an amount of 2 and a name of "Milk" give "2 x
		 * Milk"; the price is the item's total with two decimals.
		 */
		protected void bindReceiptItem(ReceiptItem receiptItem) {
			((CellOrderReceiptItemBinding) binding).cellTitle.setText(String.format(Locale.getDefault(), "%d x %s", receiptItem.item.getAmount(), receiptItem.item.getName()));
			((CellOrderReceiptItemBinding) binding).cellUnderline.setText(receiptItem.item.getUnderline());
			((CellOrderReceiptItemBinding) binding).cellPrice.setText(String.format(Locale.getDefault(), "%.2f", receiptItem.item.getTotalPrice()));

			String subPriceText = receiptItem.item.getSubPrice();

			// The sub-price row is hidden when the text is null or empty.
			if (!TextUtils.isEmpty(subPriceText)) {
				((CellOrderReceiptItemBinding) binding).cellSubprice.setText(subPriceText);
				((CellOrderReceiptItemBinding) binding).cellSubprice.setVisibility(View.VISIBLE);
			} else {
				((CellOrderReceiptItemBinding) binding).cellSubprice.setVisibility(View.GONE);
			}

			// Price-changed items get the warning colour. The colour is set but never reset here,
			// and that works because bindItems inflates a new cell for every row.
			if (receiptItem.item.isPriceChanged()) {
				((CellOrderReceiptItemBinding) binding).cellPrice.setTextColor(OrderDetailsFragment.this.getColor(ColorRes.receipt_warning));
			}

			((CellOrderReceiptItemBinding) binding).cellTitle.setStrikeThrough(receiptItem.soldout);
			((CellOrderReceiptItemBinding) binding).cellPrice.setStrikeThrough(receiptItem.soldout);

			// Sold out takes precedence over replacement; bindItems never sets both flags on the
			// same row.
			if (receiptItem.soldout) {
				((CellOrderReceiptItemBinding) binding).cellStatusLabel.setText(OrderDetailsFragment.this.localizer.localize(ResourceIds2.order_details_item_soldout_key, ResourceIds2.order_details_item_soldout));
				((CellOrderReceiptItemBinding) binding).cellStatusLabel.setTextColor(OrderDetailsFragment.this.getColor(ColorRes.receipt_warning));
				((CellOrderReceiptItemBinding) binding).cellStatusLabel.setVisibility(View.VISIBLE);
			} else if (receiptItem.replacement) {
				((CellOrderReceiptItemBinding) binding).cellStatusLabel.setText(OrderDetailsFragment.this.localizer.localize(ResourceIds2.order_details_item_replacement_key, ResourceIds2.order_details_item_replacement));
				((CellOrderReceiptItemBinding) binding).cellStatusLabel.setTextColor(OrderDetailsFragment.this.getColor(ColorRes.receipt_positive));
				((CellOrderReceiptItemBinding) binding).cellStatusLabel.setVisibility(View.VISIBLE);
			} else {
				((CellOrderReceiptItemBinding) binding).cellStatusLabel.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Static because it needs no fragment state; it only formats one extra.
	 */
	static class ReceiptExtraCell extends BaseCell {

		public ReceiptExtraCell(CellOrderReceiptItemExtraBinding binding, Job.Extra extra) {
			super(binding, extra);
		}

		@Override
		protected void bind(Object value) {
			bindExtra((Job.Extra) value);
		}

		protected void bindExtra(Job.Extra extra) {
			// Adds a quantity prefix only for amounts above one. For example, an amount of 3 with
			// name "Bag" and price 2.00 gives the title "3 x Bag" and the price 6.00.
			String extraText = extra.getAmount() > 1
					? String.format(Locale.getDefault(), "%d x %s", extra.getAmount(), extra.getName())
					: extra.getName();

			((CellOrderReceiptItemExtraBinding) binding).cellTitle.setText(extraText);

			if (!TextUtils.isEmpty(extra.getDescription())) {
				((CellOrderReceiptItemExtraBinding) binding).cellUnderline.setVisibility(View.VISIBLE);
				((CellOrderReceiptItemExtraBinding) binding).cellUnderline.setText(extra.getDescription());
			} else {
				((CellOrderReceiptItemExtraBinding) binding).cellUnderline.setVisibility(View.GONE);
			}

			// An amount of 0 or 1 shows the plain name and the unmultiplied unit price.
			double priceValue = extra.getAmount() > 1
					? extra.getPrice() * extra.getAmount()
					: extra.getPrice();

			((CellOrderReceiptItemExtraBinding) binding).cellPrice.setText(String.format(Locale.getDefault(), "%.2f", priceValue));
		}
	}

	private void bindExtras(List<Job.Extra> extras) {

		// Sorts the job's own list in place by the natural ordering of Job.Extra before the rows
		// are inflated.
		Collections.sort(extras);

		// Removes the rows from an earlier bind so that rebinding does not duplicate them.
		binding.orderDetailsReceiptExtraItemList.removeAllViews();

		for (Job.Extra extra : extras) {
			CellOrderReceiptItemExtraBinding cellBinding = ViewBindingInflater.inflate(binding.orderDetailsReceiptExtraItemList, CellOrderReceiptItemExtraBinding.class, getComponentTheme(), true, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			Disposable disposable = new ReceiptExtraCell(cellBinding, extra);
			disposables.add(disposable);
		}
	}

	private void bindItems(List<Job.Item> items, boolean bought) {

		binding.orderDetailsReceiptItemList.removeAllViews();

		// Also sorts the job's item list in place, by each item's sorting value.
		items.sort(Comparator.comparingInt(Job.Item::getSorting));

		for (Job.Item item : items) {
			// Once bought, an item with a replacement is shown as sold out and followed by the
			// replacement row. Before that point every item is a plain row, even if it is flagged
			// as sold out.
			if (bought) {

				Job.Item replacement = item.getReplacementItem();

				boolean soldout = item.isSoldout() || replacement != null;

				addItemCell(new ReceiptItem(item, soldout, false));

				if (replacement != null) {
					addItemCell(new ReceiptItem(replacement, false, true));
				}
			} else {
				addItemCell(new ReceiptItem(item, false, false));
			}
		}
	}

	private void addItemCell(ReceiptItem receiptItem) {
		// Inflates the row attached to the list, at full width and wrapped height; the cell is
		// then kept in disposables.
		CellOrderReceiptItemBinding cellBinding = ViewBindingInflater.inflate(binding.orderDetailsReceiptItemList, CellOrderReceiptItemBinding.class, getComponentTheme(), true, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Disposable disposable = new ReceiptItemCell(cellBinding, receiptItem);
		disposables.add(disposable);
	}

	private void bindMapCard(Job job, FragmentOrderDetailsBinding binding) {

		// Hidden first, so deliveries and collect orders without a store never show a map left
		// over from an earlier bind.
		binding.orderDetailsMapCard.setVisibility(View.GONE);

		if (job.getType() == Job.Type.COLLECT) {

			Job.Store store = job.getStore();

			if (store != null) {
				binding.orderDetailsMapCard.setVisibility(View.VISIBLE);
				binding.orderDetailsMapCard.bindLifecycle(getViewLifecycleOwner());

				MapCard mapCard = binding.orderDetailsMapCard;
				// Store details load asynchronously into the card; errors go to reportError.
				disposables.add(storeControl.loadStoreDetails(store.getId()).subscribe(mapCard::setStore, this::reportError));
			}
		}
	}

	private void measureHeader(FragmentOrderDetailsBinding binding) {

		View headerImage = binding.orderDetailsHeaderImage;
		// Pivots at the centre, so the parallax scale shrinks the image toward its middle.
		headerImage.setPivotX(headerImage.getWidth() / 2.0F);
		headerImage.setPivotY(headerImage.getHeight() / 2.0F);

		// Example: header buttons with bottom 400 and height 60, a rating of 30 with 10 spacing,
		// an image at y 100 with height 80, a toolbar of 56 and padding of 8 give offsets of 400,
		// 60, 20, 100 + 40 - 28 = 112, and (56 - 16) / 80 = 0.5.
		scrollOffsets = new ScrollOffsets(
				binding.orderDetailsHeaderButtons.getBottom(),
				binding.orderDetailsHeaderButtons.getHeight(),
				binding.orderDetailsHeaderRating.getHeight() - getDimensionPixelSize(DimenRes.rating_bottom_spacing),
				binding.orderDetailsHeaderImage.getY() + binding.orderDetailsHeaderImage.getHeight() * 0.5F - toolbarHeight * 0.5F,
				(toolbarHeight - toolbarPadding * 2.0F) / binding.orderDetailsHeaderImage.getHeight());
	}

	private void bindStatusButtons(boolean animate, Job job, FragmentOrderDetailsBinding binding) {

		// A LayoutTransition is installed only on updates after the first, so the first bind
		// appears without animation.
		binding.contentView.setLayoutTransition(animate ? new LayoutTransition() : null);

		Job.Type type = job.getType();
		Job.Status status = job.getStatus();

		// Runs on the first bind and on each status change only; a later job with the same status
		// leaves the buttons and the header mode as they are.
		if (lastStatus == null || lastStatus != status) {

			binding.orderDetailsButtonContinue.setVisibility(status == Job.Status.INACTIVE ? View.VISIBLE : View.GONE);
			binding.orderDetailsButtonReorder.setVisibility(status == Job.Status.EXPIRED ? View.VISIBLE : View.GONE);
			binding.orderDetailsButtonAcceptDelivery.setVisibility(type == Job.Type.DELIVERY && status == Job.Status.DELIVERED ? View.VISIBLE : View.GONE);

			Job.EditState editState = job.getEditState();

			binding.orderDetailsButtonEdit.setEnabled(editState == Job.EditState.EDIT);
			// EDIT shows the edit button enabled. DISABLED shows it disabled along with its
			// disclaimer. CANCEL shows the cancel button instead.
			binding.orderDetailsButtonEdit.setVisibility(editState == Job.EditState.EDIT || editState == Job.EditState.DISABLED ? View.VISIBLE : View.GONE);
			binding.orderDetailsDisclaimerEdit.setVisibility(editState == Job.EditState.DISABLED ? View.VISIBLE : View.GONE);
			binding.orderDetailsButtonCancel.setVisibility(editState == Job.EditState.CANCEL ? View.VISIBLE : View.GONE);
			binding.orderDetailsButtonRate.setVisibility(status == Job.Status.COMPLETED && !job.getUser().hasRated() ? View.VISIBLE : View.GONE);

			// Header mode: 1 = no deliverer, 2 = deliverer without contact buttons, 3 = deliverer with contact buttons
			Job.User deliverer = this.job.getDeliveryGuy();
			// Reads the job field, which applyJob sets before this runs. A deliverer with a name
			// gives mode 3 when contact is allowed and mode 2 when it is not; no deliverer, or one
			// without a name, gives mode 1.
			int headerMode = deliverer != null && !TextUtils.isEmpty(deliverer.getName())
					? (this.job.canContactDeliverer() ? 3 : 2)
					: 1;

			// Deferred with postOnView; onHeaderModeChanged also refreshes the support launcher
			// for this section.
			postOnView(() -> onHeaderModeChanged(headerMode));

			// On updates, the info line pulses and the info banner fades in, then hides after 5
			// seconds.
			if (animate) {
				disposables.add(ViewAnimator.pulseSequence().animateViews(binding.orderDetailsInfo, binding.orderDetailsInfoIcon));
				showInfoBanner(true);
			}

			lastStatus = status;
		}
	}

	private void onHeaderModeChanged(int mode) {
		updateHeader(mode);
		getSupportLauncher().refresh(this);
	}

	private void updateHeader(int mode) {
		withBinding(binding -> applyHeader(mode, binding));
	}

	private void applyHeader(int mode, FragmentOrderDetailsBinding binding) {

		// Copies the fields into locals and changes nothing until both a job and measurements
		// exist.
		Job job = this.job;
		ScrollOffsets offsets = this.scrollOffsets;

		if (job != null && offsets != null) {

			Job.Type type = job.getType();

			if (parallaxController != null) {
				parallaxController.release();
				parallaxController = null;
			}

			int topPadding;

			// Example with topOffset 400, buttonsHeight 60 and ratingOffset 20: mode 2 gives 340
			// for delivery and 320 for collect, mode 3 gives 400 and 380, and any other mode falls
			// back to toolbarHeight.
			if (mode == 2) {
				topPadding = switch (type) {
					case DELIVERY -> offsets.topOffset() - offsets.buttonsHeight();
					case COLLECT -> offsets.topOffset() - offsets.buttonsHeight() - offsets.ratingOffset();
				};
			} else if (mode == 3) {
				topPadding = switch (type) {
					case DELIVERY -> offsets.topOffset();
					case COLLECT -> offsets.topOffset() - offsets.ratingOffset();
				};
			} else {
				topPadding = toolbarHeight;
			}

			View scrollView = binding.orderDetailsScrollView;
			scrollView.setPadding(0, topPadding, 0, scrollView.getPaddingBottom());

			// Constraint changes are applied with a transition on the content view, which must be
			// a ConstraintLayout or the cast throws ClassCastException.
			ConstraintTransitions.applyWithTransition((ConstraintLayout) getContentView(), (set, transition) -> applyHeaderConstraints(mode, binding, type, set, transition));

			// Parallax is posted so that it is set up after the scroll view has taken the new
			// padding.
			binding.orderDetailsScrollView.post(() -> setupParallax(mode, offsets));
		}
	}

	/**
	 * Mode 1 shows the plain title and ends the toolbar background at the back button. Modes 2 and
	 * 3 show the deliverer group, show the rating only outside collect orders, and stretch the
	 * background to the rating or to the buttons. Any other mode leaves the set unchanged.
	 */
	private static void applyHeaderConstraints(int mode, FragmentOrderDetailsBinding binding, Job.Type type, ConstraintSet set, ConstraintTransitions.TransitionOptions transition) {
		if (mode == 1) {
			set.setVisibility(binding.toolbarHeader.getId(), View.VISIBLE);
			set.setVisibility(binding.orderDetailsHeaderGroupDeliverer.getId(), View.GONE);
			set.setVisibility(binding.orderDetailsHeaderRating.getId(), View.GONE);
			set.setVisibility(binding.orderDetailsHeaderButtons.getId(), View.GONE);
			set.connect(binding.toolbarBackground.getId(), ConstraintSet.BOTTOM, binding.btnBack.getId(), ConstraintSet.BOTTOM);
		} else if (mode == 2) {
			set.setVisibility(binding.toolbarHeader.getId(), View.GONE);
			set.setVisibility(binding.orderDetailsHeaderGroupDeliverer.getId(), View.VISIBLE);
			if (type != Job.Type.COLLECT) {
				set.setVisibility(binding.orderDetailsHeaderRating.getId(), View.VISIBLE);
			}
			set.setVisibility(binding.orderDetailsHeaderButtons.getId(), View.GONE);
			set.connect(binding.toolbarBackground.getId(), ConstraintSet.BOTTOM, binding.orderDetailsHeaderRating.getId(), ConstraintSet.BOTTOM);
		} else if (mode == 3) {
			set.setVisibility(binding.toolbarHeader.getId(), View.GONE);
			set.setVisibility(binding.orderDetailsHeaderGroupDeliverer.getId(), View.VISIBLE);
			if (type != Job.Type.COLLECT) {
				set.setVisibility(binding.orderDetailsHeaderRating.getId(), View.VISIBLE);
			}
			set.setVisibility(binding.orderDetailsHeaderButtons.getId(), View.VISIBLE);
			set.connect(binding.toolbarBackground.getId(), ConstraintSet.BOTTOM, binding.orderDetailsHeaderButtons.getId(), ConstraintSet.BOTTOM);
		}
	}

	private void setupParallax(int mode, ScrollOffsets offsets) {
		withBinding(binding -> bindParallax(mode, offsets, binding));
	}

	private void bindParallax(int mode, ScrollOffsets offsets, FragmentOrderDetailsBinding binding) {

		// The job's type decides the rating range, so nothing is tracked without a job.
		if (job == null) {
			return;
		}

		Job.Type type = job.getType();

		// Checks the Continue button again against the new padding.
		onScrollChanged(binding.orderDetailsScrollView, 0, 0, 0, 0);

		if (mode != 1) {

			parallaxController = new ParallaxController(binding.orderDetailsScrollView);

			// Example: topOffset 400, buttonsHeight 60 and toolbar 56 give 284; delivery keeps 284
			// as the distance, while collect with ratingOffset 20 uses 264.
			int scrollRange = offsets.topOffset() - offsets.buttonsHeight() - toolbarHeight;
			int ratingRange = switch (type) {
				case DELIVERY -> 0;
				case COLLECT -> offsets.ratingOffset();
			};

			AccelerateInterpolator interpolator = new AccelerateInterpolator();
			float distance = scrollRange - ratingRange;

			// Each header element follows the scroll until the distance is reached. The image
			// stops at imageTranslation while scaling from 1 to imageRatio, for example 112px and
			// 0.5.
			parallaxController.track(binding.toolbarBackground).endAt(distance).followScroll();
			parallaxController.track(binding.orderDetailsHeaderButtons).endAt(distance).followScroll();
			parallaxController.track(binding.orderDetailsToolbarShadow).endAt(distance).followScroll();
			parallaxController.track(binding.orderDetailsHeaderImageSubtitle).endAt(distance).followScroll();
			parallaxController.track(binding.orderDetailsHeaderName).endAt(distance).followScroll();
			parallaxController.track(binding.orderDetailsHeaderRating).skip(type == Job.Type.COLLECT).endAt(distance).followScroll();
			parallaxController.track(binding.orderDetailsHeaderImage).endAt(offsets.imageTranslation()).followScroll().scaleFrom(1.0F).scaleTo(offsets.imageRatio());

			float halfDistance = 0.5F * distance;

			// Staggered fades: with a distance of 284, the subtitle fades over 56.8 to 142, the
			// name over 113.6 to 198.8 and the rating over 170.4 to 255.6. The rating tracks are
			// skipped for collect orders.
			parallaxController.track(binding.orderDetailsHeaderImageSubtitle).startAt(0.2F * distance).endAt(halfDistance).interpolator(interpolator)
					.scaleFrom(1.0F).scaleTo(0.0F).alphaFrom(1.0F).alphaTo(0.0F);
			parallaxController.track(binding.orderDetailsHeaderName).startAt(0.4F * distance).endAt(0.7F * distance).interpolator(interpolator)
					.scaleFrom(1.0F).scaleTo(0.0F).alphaFrom(1.0F).alphaTo(0.0F);
			parallaxController.track(binding.orderDetailsHeaderRating).skip(type == Job.Type.COLLECT).startAt(0.6F * distance).endAt(distance * 0.9F).interpolator(interpolator)
					.scaleFrom(1.0F).scaleTo(0.0F).alphaFrom(1.0F).alphaTo(0.0F);

			// Scrolling snaps around half the distance, 142 in the example above.
			parallaxController.setSnapOffset(halfDistance);
		}
	}

	private void onGiftCodeClicked(Unit unit) {
		openGiftCode();
	}

	private void openGiftCode() {
		if (job != null) {
			withNavigator(this::navigateToGiftCode);
		}
	}

	private void navigateToGiftCode(NavigationController navigator) {
		// Passes the order id and an order mode that maps the job type one to one.
		FragmentActionBuilder builder = navigator.navigateTo(CouponCodeFragment.class).withInt("order_id", job.getId());
		OrderMode mode = switch (job.getType()) {
			case DELIVERY -> OrderMode.DELIVERY;
			case COLLECT -> OrderMode.COLLECT;
		};
		builder.withSerializableValue("order_mode", mode);
	}

	@Override
	public void reportError(Throwable throwable) {

		// Only a JobNotInUpdateError whose job id matches the order_id argument gets the dialog;
		// the argument reads as -1 when it is absent.
		boolean notInUpdate = throwable instanceof JobNotInUpdateError && ((JobNotInUpdateError) throwable).getJobId() == getSafeArguments().getInt("order_id", -1);

		if (notInUpdate) {

			Context context = getContext();

			// No dialog is shown when the fragment is detached. Confirming with OK pops to the
			// root through onLoadFailureRetry.
			if (context != null) {
				Messenger.from(context)
						.setTexts(ResourceIds2.order_not_in_update_key, ResourceIds2.order_not_in_update)
						.setButtons(ResourceIds2.button_ok_key, ResourceIds2.button_ok)
						.build()
						.onResult(this::onLoadFailureRetry);
			}
		} else {
			super.reportError(throwable);
		}
	}

	private void onLoadFailureRetry(Messenger result) {
		popToRoot();
	}

	private void refreshAll() {
		// Measures the header before loading, so scrollOffsets is set before applyHeader can run.
		bindStatusButtonsSafe();
		loadOrderFromArgs();
	}

	/**
	 * Only measures the header, through withBinding; the status buttons are bound later through
	 * bindJobAsync.
	 */
	private void bindStatusButtonsSafe() {
		withBinding(this::measureHeader);
	}

	private void loadOrderFromArgs() {

		// An order passed in the arguments is shown directly, without loading. Otherwise an
		// order_id of 0 or more is loaded with its details, and a missing or negative id leaves
		// through popToSection.
		Job jobFromArgs = (Job) getSafeArguments().getSerializable("order");

		if (jobFromArgs != null) {
			setJob(jobFromArgs);
			binding.orderDetailsProgressView.setProgressVisible(false);
		} else {

			int orderId = getSafeArguments().getInt("order_id", -1);

			if (orderId >= 0) {

				Logger.debug("Order id: %d", orderId);

				binding.orderDetailsProgressView.setProgressVisible(true);

				// Fetches the job, attaches its details, hides the progress view only on success,
				// and sends errors to reportError.
				Disposable disposable = jobService.getJob(JobTask.ORDERS, orderId)
						.flatMap(baseJob -> fetchDetails(orderId, baseJob))
						.doOnSuccess(this::hideLoading)
						.subscribe(this::setJob, this::reportError);

				disposables.add(disposable);
			} else {
				popToSection();
			}
		}
	}

	private void hideLoading(Job job) {
		binding.orderDetailsProgressView.setProgressVisible(false);
	}

	private void setJob(Job job) {
		applyJob(job, false);
	}

	private void applyJob(Job job, boolean isUpdate) {

		Logger.debug("Order updated: %s", job);

		// Captured before the field is overwritten, because the bind steps below branch on whether
		// a job was shown before.
		boolean firstUpdate = this.job == null;

		this.job = job;

		bindJobUi(job);

		bindHeader(job);
		bindReceiptHeader(job);

		// The receipt is rebuilt for the first job and for jobs from onJobResult; other calls only
		// refresh the header, the info block, the map and the status buttons.
		if (firstUpdate || isUpdate) {
			populateDetails(job);
		}

		// Status buttons animate only for jobs after the first.
		bindJobAsync(job, !firstUpdate);

		// Checked on every apply, but showExpiryPrompt opens at most one expiry screen per
		// fragment.
		showExpiryPrompt(job);
	}

	private static final String REQUEST_COUPON_CODE = "coupon_code";

	private void onJobResult(String requestKey, Bundle bundle) {

		Job job = (Job) BundleUtils.getSerializableCompat(bundle, "order", Job.class);

		if (job != null) {
			applyJob(job, true);
		}
	}

	private void onHelpClicked(Unit unit) {
		textDeliverer();
	}

	private void openStorePicker() {

		// Does nothing without a job or a store.
		if (job == null) {
			return;
		}

		Job.Store store = job.getStore();

		if (store == null) {
			return;
		}

		String title = localizer.localize(ResourceIds2.order_details_store_subtitle_key, ResourceIds2.order_details_store_subtitle);
		int storeId = store.getId();

		// Passes a one-element list, so the store screen lists only this store and focuses it.
		ArrayList<Integer> storeIds = new ArrayList<>();
		storeIds.add(storeId);

		withNavigator(navigator -> openStoreSelector(title, storeIds, storeId, navigator));
	}

	/**
	 * Opens StoresFragment without bottom bar, clustering or search, titled with the store
	 * subtitle.
	 */
	private static void openStoreSelector(String title, ArrayList<Integer> storeIds, int storeId, NavigationController navigator) {
		navigator.createSwitchTransition(StoresFragment.class)
				.toThirdFragment()
				.withBoolean("show_bottom_bar", false)
				.withBoolean("enable_clustering", false)
				.withString("title", title)
				.withBoolean("show_search", false)
				.withIntegerList("store_ids", storeIds)
				.withInt("store_id_initial_focus", storeId);
	}

	private void onPaymentSuccess(int jobId, Job.Type jobType) {

		// Without a host there is no navigation, but analytics are still tracked when a job
		// exists.
		if (host != null) {
			switch (jobType) {
				case DELIVERY:
					host.getNavigator2()
							.createSwitchTransition(OrderCreatedFragment.class)
							.toFourthFragment()
							.enableSingleTop()
							.withInt("order_id", jobId);
					break;
				case COLLECT:
					host.getNavigator2()
							.createSwitchTransition(OrderCreatedCollectFragment.class)
							.toFourthFragment()
							.enableSingleTop()
							.withInt("order_id", jobId);
					break;
				default:
					break;
			}
		}

		if (job != null) {
			analyticsTracker.track(Analytics.startEventWithSubject(Analytics.Action.COMPLETE, Analytics.Subject.CHECKOUT)
					.setJob(job));
		}
	}

	/**
	 * Called when verification is subscribed to; it only asks the host to refresh.
	 */
	private void onPaymentCancelled(Disposable disposable) {
		notifyHostRefresh();
	}

	private static void closeAfterPayment(OrderDetailsFragment fragment) {
		fragment.notifyHostBack();
	}

	private void verifyPayment(int jobId, Job.Type jobType) {

		StringBuilder statusesBuilder = new StringBuilder();

		// The host refreshes on subscribe, each status is handled as it arrives, and doFinally
		// navigates the host back when the stream completes, fails or is disposed. statusesBuilder
		// is shared by all emissions of this one verification.
		Disposable disposable = jobService.verify(jobId)
				.doOnSubscribe(this::onPaymentCancelled)
				.doFinally(() -> closeAfterPayment(this))
				.subscribe(paymentStatus -> handlePaymentStatus(statusesBuilder, jobId, jobType, paymentStatus), this::reportError);

		disposables.add(disposable);
	}

	private void handlePaymentStatus(StringBuilder statusesBuilder, int jobId, Job.Type jobType, PaymentVerificationStatus paymentStatus) {
		switch (paymentStatus.getStatus()) {
			case PENDING:

				// Pending texts are joined with a blank line, so "A" followed by "B" gives the
				// title "A\n\nB".
				if (statusesBuilder.length() > 0) {
					statusesBuilder.append("\n\n");
				}

				statusesBuilder.append(paymentStatus.getText());

				setHostTitle(statusesBuilder.toString());
				break;
			case SUCCESS:
				onPaymentSuccess(jobId, jobType);
				break;
			// Statuses other than PENDING and SUCCESS are ignored.
			default:
				break;
		}
	}

	private void onPaymentComplete(Disposable disposable) {
		notifyHostRefresh();
	}

	private void onCancelClicked(Unit unit) {
		// Does nothing before a job is loaded or when the edit state is not CANCEL.
		if (job != null && job.getEditState() == Job.EditState.CANCEL) {
			withNavigator(this::openCancelScreen);
		}
	}

	private void openCancelScreen(NavigationController navigator) {
		navigator.navigateTo(JobContextFragment.class).withSerializableValue("job", job);
	}

	private void onReorderClicked(Unit unit) {
		if (job != null) {
			withNavigator(this::openReorderScreen);
		}
	}

	private void openReorderScreen(NavigationController navigator) {
		navigator.createSwitchTransition(OrderTimeFragment.class).toFourthFragment().withInt("order_id", job.getId());
	}

	private void onFeedbackClicked(Unit unit) {
		if (job != null) {
			withNavigator(this::openFeedback);
		}
	}

	private void openFeedback(NavigationController navigator) {
		navigator.navigateTo(OrderConfirmDeliveryFragment.class).withInt("order_id", job.getId());
	}

	/**
	 * Request codes used with launchForResult and setTargetFragment; onActivityResult handles only
	 * the picker and in-app payment codes.
	 */
	private static final int REQUEST_RATING = 138;
	private static final int REQUEST_PAYMENT_METHOD_PICKER = 1895;
	private static final int REQUEST_WORLDLINE = 142;

	/**
	 * These wrappers bind through withBinding, so each step only runs while a binding exists.
	 */
	private void populateDetails(Job job) {
		Logger.debug("Populating order details");
		withBinding(binding -> bindReceipt(job, binding));
	}

	private void bindHeader(Job job) {
		withBinding(binding -> bindDeliverer(job, binding));
	}

	private void bindReceiptHeader(Job job) {
		withBinding(binding -> bindOrderInfo(job, binding));
	}

	private void bindJobUi(Job job) {
		withBinding(binding -> bindMapCard(job, binding));
	}

	private void bindJobAsync(Job job, boolean animate) {
		withBinding(binding -> bindStatusButtons(animate, job, binding));
	}

	/**
	 * Asks IntentLauncher whether an SMS can go to the deliverer's phone; it returns false without
	 * a job, a deliverer or a phone number.
	 */
	private boolean canSmsDeliverer() {

		if (job != null && job.getDeliveryGuy() != null) {
			if (job.getDeliveryGuy().getPhone() != null) {
				return IntentLauncher.sendSmsInternal(getActivity(), job.getDeliveryGuy().getPhone(), null, true);
			}
		}

		return false;
	}

	/**
	 * The delayed runnable can fire after the view is gone, so it checks for a binding first.
	 */
	private void hideInfoBanner() {
		if (hasBinding()) {
			showInfoBanner(false);
		}
	}

	private void showInfoBanner(boolean show) {

		if (!hasBinding()) {
			return;
		}

		// Cancels any earlier hide, so a new show keeps the banner for a full 5 seconds and a hide
		// is not repeated.
		handler.removeCallbacks(hideInfoTask);

		if (show) {
			disposables.add(ViewAnimator.fadeIn().animateViews(binding.orderDetailsInfoBackground));
			handler.postDelayed(hideInfoTask, 5000L);
		} else {
			disposables.add(ViewAnimator.fadeOut().animateViews(binding.orderDetailsInfoBackground));
		}
	}

	private void startCall() {
		if (job != null) {
			// Uses contact type 1 and dials the number that callDeliveryContact passes to the
			// callback.
			callDeliveryContact(job, 1, this::callNumber);
		}
	}

	private void callNumber(String phone) {
		withContext(context -> openDialer(phone, context));
	}

	private static void openDialer(String phone, Context context) {
		IntentLauncher.dialPhone(context, phone);
	}

	private boolean canCallDeliverer() {
		if (job != null && job.getDeliveryGuy() != null) {
			if (job.getDeliveryGuy().getPhone() != null) {
				return IntentLauncher.dialPhoneCheck(getActivity(), job.getDeliveryGuy().getPhone(), true);
			}
		}

		return false;
	}

	private void textDeliverer() {
		if (job != null) {
			callDeliveryContact(job, 1, this::textNumber);
		}
	}

	private void textNumber(String number) {
		withContext(context -> sendSms(number, context));
	}

	private static void sendSms(String number, Context context) {
		IntentLauncher.sendSms(context, number);
	}

	@Override
	public boolean isDarkTheme() {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Handles two request codes; any other code does nothing after the super call.
		switch (requestCode) {
			case REQUEST_WORLDLINE:

				// On success, verification starts when a job exists and the Continue button is
				// hidden.
				if (resultCode == Activity.RESULT_OK) {
					if (job != null) {
						verifyPayment(job.getId(), job.getType());
					}

					withBinding(OrderDetailsFragment::hideContinueButton);
				}

				break;
			case REQUEST_PAYMENT_METHOD_PICKER:

				if (resultCode == Activity.RESULT_OK && data != null) {
					// The chosen method arrives in the "result_payment_method" extra; a missing
					// value starts nothing.
					PaymentMethod paymentMethod = (PaymentMethod) data.getSerializableExtra("result_payment_method");

					if (paymentMethod != null) {
						startPayment(paymentMethod);
					}
				}

				break;
		}
	}

	private static void hideContinueButton(FragmentOrderDetailsBinding binding) {
		binding.orderDetailsButtonContinue.setVisibility(View.GONE);
	}

	private void startPayment(PaymentMethod paymentMethod) {
		if (job != null) {

			if (host != null) {
				// Pops the navigation back to this fragment before the payment starts.
				host.getNavigator2().createPopToTransition(OrderDetailsFragment.class);
			}

			PaymentControl.PaymentProvider paymentProvider = switch (paymentMethod) {
				case MOBILE_PAY -> PaymentControl.PaymentProvider.MOBILEPAY;
				case WORLDLINE -> PaymentControl.PaymentProvider.WORLDLINE;
			};

			// Loads a link for the provider that matches the method. Subscribing refreshes the
			// host, and disposing the load before it ends navigates back through closeOnCancel.
			@SuppressWarnings("unchecked") Single<String> link = paymentControl.loadPaymentLink(job.getId(), paymentProvider);
			Disposable disposable = link
					.doOnSubscribe(this::onPaymentComplete)
					.doOnDispose(() -> closeOnCancel(this))
					.subscribe(url -> openPaymentUrl(paymentMethod, url), this::reportError);

			disposables.add(disposable);
		}
	}

	private static void closeOnCancel(OrderDetailsFragment fragment) {
		fragment.notifyHostBack();
	}

	private void openPaymentUrl(PaymentMethod paymentMethod, String url) {
		// MOBILE_PAY opens the URL with IntentLauncher.openWebUrl, and its outcome arrives through
		// handleMobilePayCallback. WORLDLINE opens WorldlinePaymentFragment, which reports back
		// with REQUEST_WORLDLINE.
		switch (paymentMethod) {
			case MOBILE_PAY:

				Context context = getContext();

				if (context != null) {
					IntentLauncher.openWebUrl(context, url);
				}

				break;
			case WORLDLINE:

				if (host != null) {

					host.getNavigator2()
							.createSwitchTransition(WorldlinePaymentFragment.class)
							.toThirdFragment()
							.enableSingleTop()
							.withString("arg_url", url)
							.setTargetFragment(this, REQUEST_WORLDLINE);
				}

				break;
			default:
				break;
		}
	}

	/**
	 * The "status" query parameter must equal "successful". Any exception while reading it,
	 * including a null Uri, counts as failure, and verification only starts when a job is loaded.
	 */
	public void handleMobilePayCallback(Uri data) {

		boolean success;

		try {
			String status = data.getQueryParameter("status");
			Logger.debug("Mobile pay callback status: %s", status);
			success = Objects.equals(status, "successful");
		} catch (Exception e) {
			Logger.error(e, "Failed to get mobile pay callback status");
			success = false;
		}

		if (success && job != null) {
			verifyPayment(job.getId(), job.getType());
		}
	}

	private void showExpiryPrompt(Job job) {

		// Returns without setting expiryShown when there is no host, so a later apply can still
		// open the prompt.
		if (host == null) {
			return;
		}

		if (!expiryShown) {
			switch (job.getStatus()) {
				case EXPIRES_SOON:

					// When external delivery is available, its screen gets the arguments from
					// createArguments plus the order id. Otherwise the expires-soon screen gets
					// the expiry time and whether an extension is possible.
					if (job.isExternalDeliveryAvailable()) {

						Bundle args = ExternalDeliveryFragment.createArguments(job);

						host.getNavigator2().navigateTo(ExternalDeliveryFragment.class)
								.enableSingleTop()
								.withInt("order_id", job.getId())
								.withArgumentBundle(args);
					} else {
						host.getNavigator2().navigateTo(OrderExpiresSoonFragment.class)
								.enableSingleTop()
								.withInt("order_id", job.getId())
								.withSerializableValue("arg_datetime_expires", job.getDateTimeExpires())
								.withBoolean("arg_extension_possible", job.isDeliveryExtensionAvailable());
					}

					expiryShown = true;
					break;
				case EXPIRED:
					host.getNavigator2().navigateTo(OrderExpiredFragment.class)
							.enableSingleTop()
							.withInt("order_id", job.getId());
					expiryShown = true;
					break;
				default:
					break;
			}
		}
	}

	@Override
	public SupportSection.Name getSectionName() {

		// Returns null until a job is loaded.
		if (job != null) {
			switch (job.getType()) {
				case DELIVERY:
					return SupportSection.Name.ORDER_DETAILS_DELIVERY;
				case COLLECT:
					return SupportSection.Name.ORDER_DETAILS_COLLECT;
			}
		}

		return null;
	}

	@Override
	public int getSectionIndex() {
		return 2;
	}

	@Override
	public Analytics.Screen getScreen() {
		// INACTIVE orders report the submit screen; every other case, including no job, reports
		// order details.
		return job != null && job.getStatus() == Job.Status.INACTIVE ? Analytics.Screen.ORDER_SUBMIT : Analytics.Screen.ORDER_DETAILS;
	}

	@Override
	public boolean isTrackable() {

		// Has a side effect: when an order-created screen is in the navigation stack, it pops to
		// the root and reports the screen as not trackable.
		NavigationController navigator = getResult();

		if (navigator != null && (navigator.hasSection(OrderCreatedFragment.class) || navigator.hasSection(OrderCreatedCollectFragment.class))) {
			navigator.popToRoot();
			return false;
		}

		return super.isTrackable();
	}

	@Override
	public int getBottomMargin() {
		// Distance from the bottom barrier to the content bottom, minus the navigation bar; for
		// example, 2000 - 1800 - 48 = 152. It returns 0 without a binding or before the first
		// inset arrives.
		if (hasBinding() && bottomInset != null) {
			return (int) (getContentView().getHeight() - binding.orderDetailsBottomBarrier.getY()) - bottomInset.bottomSize;
		}

		return 0;
	}

	/** The Kotlin default body of DeliveryContactActions, reachable from Java (see DeliveryContactCalls). */
	@Override
	public void callDeliveryContact(Job job, int contactType, app.util2.ResultCallback2<String> onAllowed) {
		// startCall and textDeliverer reach this with contact type 1 and a callback that dials or
		// texts the number.
		DeliveryContactCalls.callDeliveryContact(this, job, contactType, onAllowed);
	}
}
