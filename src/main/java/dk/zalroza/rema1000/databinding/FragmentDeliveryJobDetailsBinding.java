/*
 * Holds typed, final references to the views of the delivery job details layout so callers reach
 * each view without looking it up again. Callers get an instance from inflate, which inflates the
 * layout resource and passes its root to bind, or from bind alone on a view that already holds the
 * layout. bind searches for every required id in a fixed order, stops at the first id it cannot
 * find and throws with that id's resource name. Only when every lookup succeeds does it call the
 * private constructor, which just stores the references. The object keeps no other state, so its
 * fields stay valid only as long as the inflated hierarchy does.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.DisclaimerView;
import dk.zalroza.rema1000.widget.MapCard;

/**
 * Implementing ViewBinding lets generic code ask any binding for its root through getRoot; every
 * field is final, so no reference can be swapped after construction, though the views themselves
 * stay mutable.
 */
public final class FragmentDeliveryJobDetailsBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; bind fills it by casting the view it was given, so the
   * layout's top-level view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline is a ConstraintLayout helper that is never drawn; other views are constrained
   * against its position, so it has nothing to display and is useful at runtime only for moving
   * that position.
   */
  @NonNull
  public final Guideline guidelineDetailsIcons;

  @NonNull
  public final Guideline guidelineDetailsMargin;

  @NonNull
  public final Guideline guidelineMarginEnd;

  @NonNull
  public final Guideline guidelineMarginStart;

  @NonNull
  public final CustomFontTextView jobDetailsAddress1;

  @NonNull
  public final CustomFontTextView jobDetailsAddress2;

  @NonNull
  public final CustomFontTextView jobDetailsBags;

  /**
   * Value text views and their Icon image views are separate fields, so changing the visibility of
   * one directly leaves the other as it was.
   */
  @NonNull
  public final AppCompatImageView jobDetailsBagsIcon;

  /**
   * A Barrier places itself at the outer edge of the views it references, so hiding or resizing
   * those views moves everything constrained to the barrier.
   */
  @NonNull
  public final Barrier jobDetailsBottomBarrier;

  @NonNull
  public final CustomFontButton jobDetailsBtnAccept;

  @NonNull
  public final CustomFontButton jobDetailsBtnArrived;

  @NonNull
  public final CustomFontButton jobDetailsBtnPayment;

  @NonNull
  public final CustomFontButton jobDetailsBtnRate;

  @NonNull
  public final CustomFontButton jobDetailsBtnReadyForCollect;

  @NonNull
  public final CustomFontButton jobDetailsBtnStartShoppingQrCta;

  @NonNull
  public final CustomFontButton jobDetailsBtnStartShoppingQrSecondary;

  @NonNull
  public final CustomFontButton jobDetailsBtnStartShoppingBelbeTor;

  /**
   * Space takes up room but draws nothing; setting it to GONE removes that gap from the layout.
   */
  @NonNull
  public final Space jobDetailsButtonsBottomMargin;

  @NonNull
  public final CustomFontTextView jobDetailsComment;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View jobDetailsCommentBackground;

  /**
   * A ConstraintLayout Group applies its own visibility to every view it references before layout,
   * so changing a member's visibility directly can be undone by the group; change it on the group
   * to show or hide the set together.
   */
  @NonNull
  public final Group jobDetailsCommentGroup;

  @NonNull
  public final CustomFontTextView jobDetailsCommentHeader;

  /**
   * A second ConstraintLayout inside the root, found by id like the other children, so it is never
   * the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout jobDetailsContentView;

  @NonNull
  public final AppCompatImageButton jobDetailsCustomerCall;

  @NonNull
  public final LinearLayoutCompat jobDetailsCustomerContainer;

  @NonNull
  public final CustomFontTextView jobDetailsCustomerName;

  /**
   * Comes from the circleimageview library, which draws its image clipped to a circle.
   */
  @NonNull
  public final CircleImageView jobDetailsCustomerPhoto;

  @NonNull
  public final AppCompatImageButton jobDetailsCustomerSms;

  @NonNull
  public final CustomFontTextView jobDetailsDate;

  @NonNull
  public final AppCompatImageView jobDetailsDateIcon;

  @NonNull
  public final DisclaimerView jobDetailsDisclaimerExceeded;

  @NonNull
  public final CustomFontTextView jobDetailsDistance;

  @NonNull
  public final AppCompatImageView jobDetailsDistanceIcon;

  @NonNull
  public final CustomFontTextView jobDetailsInfo;

  @NonNull
  public final View jobDetailsInfoBackground;

  @NonNull
  public final Group jobDetailsInfoBackgroundGroup;

  @NonNull
  public final AppCompatImageView jobDetailsInfoIcon;

  @NonNull
  public final View jobDetailsInfoIndicator;

  @NonNull
  public final Space jobDetailsInfoMarginBottom;

  @NonNull
  public final Space jobDetailsInfoMarginTop;

  @NonNull
  public final AppCompatImageButton jobDetailsInfoPaymentButtonQr;

  @NonNull
  public final Space jobDetailsInfoPaymentButtonQrMargin;

  @NonNull
  public final CustomFontButton jobDetailsInfoValidationButton;

  /**
   * Like the other Group fields, the visibility set here is applied to all of its members on
   * layout, overriding what was set on those members one by one.
   */
  @NonNull
  public final Group jobDetailsInfoValidationGroup;

  @NonNull
  public final CustomFontTextView jobDetailsInfoValidationText;

  @NonNull
  public final MapCard jobDetailsMapCard;

  @NonNull
  public final CustomFontTextView jobDetailsPrice;

  @NonNull
  public final AppCompatImageView jobDetailsPriceIcon;

  /**
   * NestedScrollView can take part in nested scrolling with a scrolling parent or child, unlike a
   * plain ScrollView.
   */
  @NonNull
  public final NestedScrollView jobDetailsScrollView;

  @NonNull
  public final CustomFontTextView jobDetailsTime;

  @NonNull
  public final AppCompatImageView jobDetailsTimeIcon;

  @NonNull
  public final CustomFontTextView jobDetailsTotal;

  @NonNull
  public final AppCompatImageView jobDetailsTotalIcon;

  @NonNull
  public final CustomFontTextView jobDetailsTransferred;

  @NonNull
  public final Group jobDetailsTransferredGroup;

  @NonNull
  public final AppCompatImageView jobDetailsTransferredIcon;

  @NonNull
  public final CustomFontTextView jobDetailsWeight;

  @NonNull
  public final AppCompatImageView jobDetailsWeightIcon;

  @NonNull
  public final Guideline marginContentBottom;

  private FragmentDeliveryJobDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineDetailsIcons, @NonNull Guideline guidelineDetailsMargin,
      @NonNull Guideline guidelineMarginEnd, @NonNull Guideline guidelineMarginStart,
      @NonNull CustomFontTextView jobDetailsAddress1, @NonNull CustomFontTextView jobDetailsAddress2,
      @NonNull CustomFontTextView jobDetailsBags, @NonNull AppCompatImageView jobDetailsBagsIcon,
      @NonNull Barrier jobDetailsBottomBarrier, @NonNull CustomFontButton jobDetailsBtnAccept,
      @NonNull CustomFontButton jobDetailsBtnArrived, @NonNull CustomFontButton jobDetailsBtnPayment,
      @NonNull CustomFontButton jobDetailsBtnRate, @NonNull CustomFontButton jobDetailsBtnReadyForCollect,
      @NonNull CustomFontButton jobDetailsBtnStartShoppingQrCta,
      @NonNull CustomFontButton jobDetailsBtnStartShoppingQrSecondary,
      @NonNull CustomFontButton jobDetailsBtnStartShoppingBelbeTor,
      @NonNull Space jobDetailsButtonsBottomMargin, @NonNull CustomFontTextView jobDetailsComment,
      @NonNull View jobDetailsCommentBackground, @NonNull Group jobDetailsCommentGroup,
      @NonNull CustomFontTextView jobDetailsCommentHeader,
      @NonNull ConstraintLayout jobDetailsContentView,
      @NonNull AppCompatImageButton jobDetailsCustomerCall,
      @NonNull LinearLayoutCompat jobDetailsCustomerContainer,
      @NonNull CustomFontTextView jobDetailsCustomerName,
      @NonNull CircleImageView jobDetailsCustomerPhoto,
      @NonNull AppCompatImageButton jobDetailsCustomerSms, @NonNull CustomFontTextView jobDetailsDate,
      @NonNull AppCompatImageView jobDetailsDateIcon,
      @NonNull DisclaimerView jobDetailsDisclaimerExceeded,
      @NonNull CustomFontTextView jobDetailsDistance,
      @NonNull AppCompatImageView jobDetailsDistanceIcon, @NonNull CustomFontTextView jobDetailsInfo,
      @NonNull View jobDetailsInfoBackground, @NonNull Group jobDetailsInfoBackgroundGroup,
      @NonNull AppCompatImageView jobDetailsInfoIcon, @NonNull View jobDetailsInfoIndicator,
      @NonNull Space jobDetailsInfoMarginBottom, @NonNull Space jobDetailsInfoMarginTop,
      @NonNull AppCompatImageButton jobDetailsInfoPaymentButtonQr,
      @NonNull Space jobDetailsInfoPaymentButtonQrMargin,
      @NonNull CustomFontButton jobDetailsInfoValidationButton,
      @NonNull Group jobDetailsInfoValidationGroup,
      @NonNull CustomFontTextView jobDetailsInfoValidationText,
      @NonNull MapCard jobDetailsMapCard, @NonNull CustomFontTextView jobDetailsPrice,
      @NonNull AppCompatImageView jobDetailsPriceIcon,
      @NonNull NestedScrollView jobDetailsScrollView, @NonNull CustomFontTextView jobDetailsTime,
      @NonNull AppCompatImageView jobDetailsTimeIcon, @NonNull CustomFontTextView jobDetailsTotal,
      @NonNull AppCompatImageView jobDetailsTotalIcon,
      @NonNull CustomFontTextView jobDetailsTransferred, @NonNull Group jobDetailsTransferredGroup,
      @NonNull AppCompatImageView jobDetailsTransferredIcon,
      @NonNull CustomFontTextView jobDetailsWeight, @NonNull AppCompatImageView jobDetailsWeightIcon,
      @NonNull Guideline marginContentBottom) {
    // Plain assignments with no side effects; the views are neither copied nor altered, so the
    // fields point at the very objects in the hierarchy.
    this.rootView = rootView;
    this.guidelineDetailsIcons = guidelineDetailsIcons;
    this.guidelineDetailsMargin = guidelineDetailsMargin;
    this.guidelineMarginEnd = guidelineMarginEnd;
    this.guidelineMarginStart = guidelineMarginStart;
    this.jobDetailsAddress1 = jobDetailsAddress1;
    this.jobDetailsAddress2 = jobDetailsAddress2;
    this.jobDetailsBags = jobDetailsBags;
    this.jobDetailsBagsIcon = jobDetailsBagsIcon;
    this.jobDetailsBottomBarrier = jobDetailsBottomBarrier;
    this.jobDetailsBtnAccept = jobDetailsBtnAccept;
    this.jobDetailsBtnArrived = jobDetailsBtnArrived;
    this.jobDetailsBtnPayment = jobDetailsBtnPayment;
    this.jobDetailsBtnRate = jobDetailsBtnRate;
    this.jobDetailsBtnReadyForCollect = jobDetailsBtnReadyForCollect;
    this.jobDetailsBtnStartShoppingQrCta = jobDetailsBtnStartShoppingQrCta;
    this.jobDetailsBtnStartShoppingQrSecondary = jobDetailsBtnStartShoppingQrSecondary;
    this.jobDetailsBtnStartShoppingBelbeTor = jobDetailsBtnStartShoppingBelbeTor;
    this.jobDetailsButtonsBottomMargin = jobDetailsButtonsBottomMargin;
    this.jobDetailsComment = jobDetailsComment;
    this.jobDetailsCommentBackground = jobDetailsCommentBackground;
    this.jobDetailsCommentGroup = jobDetailsCommentGroup;
    this.jobDetailsCommentHeader = jobDetailsCommentHeader;
    this.jobDetailsContentView = jobDetailsContentView;
    this.jobDetailsCustomerCall = jobDetailsCustomerCall;
    this.jobDetailsCustomerContainer = jobDetailsCustomerContainer;
    this.jobDetailsCustomerName = jobDetailsCustomerName;
    this.jobDetailsCustomerPhoto = jobDetailsCustomerPhoto;
    this.jobDetailsCustomerSms = jobDetailsCustomerSms;
    this.jobDetailsDate = jobDetailsDate;
    this.jobDetailsDateIcon = jobDetailsDateIcon;
    this.jobDetailsDisclaimerExceeded = jobDetailsDisclaimerExceeded;
    this.jobDetailsDistance = jobDetailsDistance;
    this.jobDetailsDistanceIcon = jobDetailsDistanceIcon;
    this.jobDetailsInfo = jobDetailsInfo;
    this.jobDetailsInfoBackground = jobDetailsInfoBackground;
    this.jobDetailsInfoBackgroundGroup = jobDetailsInfoBackgroundGroup;
    this.jobDetailsInfoIcon = jobDetailsInfoIcon;
    this.jobDetailsInfoIndicator = jobDetailsInfoIndicator;
    this.jobDetailsInfoMarginBottom = jobDetailsInfoMarginBottom;
    this.jobDetailsInfoMarginTop = jobDetailsInfoMarginTop;
    this.jobDetailsInfoPaymentButtonQr = jobDetailsInfoPaymentButtonQr;
    this.jobDetailsInfoPaymentButtonQrMargin = jobDetailsInfoPaymentButtonQrMargin;
    this.jobDetailsInfoValidationButton = jobDetailsInfoValidationButton;
    this.jobDetailsInfoValidationGroup = jobDetailsInfoValidationGroup;
    this.jobDetailsInfoValidationText = jobDetailsInfoValidationText;
    this.jobDetailsMapCard = jobDetailsMapCard;
    this.jobDetailsPrice = jobDetailsPrice;
    this.jobDetailsPriceIcon = jobDetailsPriceIcon;
    this.jobDetailsScrollView = jobDetailsScrollView;
    this.jobDetailsTime = jobDetailsTime;
    this.jobDetailsTimeIcon = jobDetailsTimeIcon;
    this.jobDetailsTotal = jobDetailsTotal;
    this.jobDetailsTotalIcon = jobDetailsTotalIcon;
    this.jobDetailsTransferred = jobDetailsTransferred;
    this.jobDetailsTransferredGroup = jobDetailsTransferredGroup;
    this.jobDetailsTransferredIcon = jobDetailsTransferredIcon;
    this.jobDetailsWeight = jobDetailsWeight;
    this.jobDetailsWeightIcon = jobDetailsWeightIcon;
    this.marginContentBottom = marginContentBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received, the layout's top-level ConstraintLayout, not
    // jobDetailsContentView; this is the view to add to a container or hand on as the layout's
    // content.
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is created without layout params from any parent
   * and is not attached; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentDeliveryJobDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is then called on it
   * directly.
   */
  @NonNull
  public static FragmentDeliveryJobDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so inflate returns the layout's own root instead of
    // parent, while a non-null parent still supplies its layout params; attaching is done next
    // with addView, so the value passed to bind is the layout root in both cases.
    View root = inflater.inflate(LayoutIds.fragment_delivery_job_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view that already holds this layout, not only one from inflate. rootView must
   * contain every required id, or a NullPointerException names the first missing one, and it must
   * be a ConstraintLayout, or the cast before the constructor call throws ClassCastException.
   */
  @NonNull
  public static FragmentDeliveryJobDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id that was not
    // found, which the error path turns into a name.
    int id;
    // A labelled block serves as the single exit for all missing views: each break jumps over the
    // return to the error path, so the constructor runs only when all lookups succeeded.
    missingId: {
      id = ResourceIds.guideline_details_icons;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when no view has the id; the result is cast to the declared type
      // at assignment, so a view of another class under this id throws ClassCastException instead
      // of reaching the null check.
      Guideline guidelineDetailsIcons = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDetailsIcons == null) {
        break missingId;
      }

      id = ResourceIds.guideline_details_margin;
      Guideline guidelineDetailsMargin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDetailsMargin == null) {
        break missingId;
      }

      id = ResourceIds.guideline_margin_end;
      Guideline guidelineMarginEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginEnd == null) {
        break missingId;
      }

      id = ResourceIds.guideline_margin_start;
      Guideline guidelineMarginStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginStart == null) {
        break missingId;
      }

      id = ResourceIds.job_details_address1;
      CustomFontTextView jobDetailsAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsAddress1 == null) {
        break missingId;
      }

      id = ResourceIds.job_details_address2;
      CustomFontTextView jobDetailsAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsAddress2 == null) {
        break missingId;
      }

      // Example: if job_details_bags were absent, the six lookups before it have already
      // succeeded, id still holds job_details_bags when the break fires, and none of the later
      // lookups run, so any other missing ids go unreported.
      id = ResourceIds.job_details_bags;
      CustomFontTextView jobDetailsBags = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsBags == null) {
        break missingId;
      }

      id = ResourceIds.job_details_bags_icon;
      AppCompatImageView jobDetailsBagsIcon = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsBagsIcon == null) {
        break missingId;
      }

      id = ResourceIds.job_details_bottom_barrier;
      Barrier jobDetailsBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsBottomBarrier == null) {
        break missingId;
      }

      id = ResourceIds.job_details_btn_accept;
      CustomFontButton jobDetailsBtnAccept = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsBtnAccept == null) {
        break missingId;
      }

      id = ResourceIds.job_details_btn_arrived;
      CustomFontButton jobDetailsBtnArrived = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsBtnArrived == null) {
        break missingId;
      }

      id = ResourceIds.job_details_btn_payment;
      CustomFontButton jobDetailsBtnPayment = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsBtnPayment == null) {
        break missingId;
      }

      id = ResourceIds.job_details_btn_rate;
      CustomFontButton jobDetailsBtnRate = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsBtnRate == null) {
        break missingId;
      }

      id = ResourceIds.job_details_btn_ready_for_collect;
      CustomFontButton jobDetailsBtnReadyForCollect = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsBtnReadyForCollect == null) {
        break missingId;
      }

      id = ResourceIds.job_details_btn_start_shopping_qr_cta;
      CustomFontButton jobDetailsBtnStartShoppingQrCta = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsBtnStartShoppingQrCta == null) {
        break missingId;
      }

      id = ResourceIds.job_details_btn_start_shopping_qr_secondary;
      CustomFontButton jobDetailsBtnStartShoppingQrSecondary = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsBtnStartShoppingQrSecondary == null) {
        break missingId;
      }

      // This id is stored in the field named jobDetailsBtnStartShoppingBelbeTor; the id and the
      // field have different names, so a search for one name will not turn up the other.
      id = ResourceIds.job_details_btn_start_shopping_self_scan;
      CustomFontButton jobDetailsBtnStartShoppingBelbeTor = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsBtnStartShoppingBelbeTor == null) {
        break missingId;
      }

      id = ResourceIds.job_details_buttons_bottom_margin;
      Space jobDetailsButtonsBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsButtonsBottomMargin == null) {
        break missingId;
      }

      id = ResourceIds.job_details_comment;
      CustomFontTextView jobDetailsComment = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsComment == null) {
        break missingId;
      }

      id = ResourceIds.job_details_comment_background;
      View jobDetailsCommentBackground = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsCommentBackground == null) {
        break missingId;
      }

      id = ResourceIds.job_details_comment_group;
      Group jobDetailsCommentGroup = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsCommentGroup == null) {
        break missingId;
      }

      id = ResourceIds.job_details_comment_header;
      CustomFontTextView jobDetailsCommentHeader = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsCommentHeader == null) {
        break missingId;
      }

      // Later lookups still start from rootView, and the search recurses, so views nested inside
      // this inner ConstraintLayout are found as well.
      id = ResourceIds.job_details_content_view;
      ConstraintLayout jobDetailsContentView = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsContentView == null) {
        break missingId;
      }

      id = ResourceIds.job_details_customer_call;
      AppCompatImageButton jobDetailsCustomerCall = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsCustomerCall == null) {
        break missingId;
      }

      id = ResourceIds.job_details_customer_container;
      LinearLayoutCompat jobDetailsCustomerContainer = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsCustomerContainer == null) {
        break missingId;
      }

      id = ResourceIds.job_details_customer_name;
      CustomFontTextView jobDetailsCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsCustomerName == null) {
        break missingId;
      }

      id = ResourceIds.job_details_customer_photo;
      CircleImageView jobDetailsCustomerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsCustomerPhoto == null) {
        break missingId;
      }

      id = ResourceIds.job_details_customer_sms;
      AppCompatImageButton jobDetailsCustomerSms = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsCustomerSms == null) {
        break missingId;
      }

      id = ResourceIds.job_details_date;
      CustomFontTextView jobDetailsDate = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsDate == null) {
        break missingId;
      }

      id = ResourceIds.job_details_date_icon;
      AppCompatImageView jobDetailsDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsDateIcon == null) {
        break missingId;
      }

      id = ResourceIds.job_details_disclaimer_exceeded;
      DisclaimerView jobDetailsDisclaimerExceeded = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsDisclaimerExceeded == null) {
        break missingId;
      }

      id = ResourceIds.job_details_distance;
      CustomFontTextView jobDetailsDistance = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsDistance == null) {
        break missingId;
      }

      id = ResourceIds.job_details_distance_icon;
      AppCompatImageView jobDetailsDistanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsDistanceIcon == null) {
        break missingId;
      }

      id = ResourceIds.job_details_info;
      CustomFontTextView jobDetailsInfo = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsInfo == null) {
        break missingId;
      }

      id = ResourceIds.job_details_info_background;
      View jobDetailsInfoBackground = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsInfoBackground == null) {
        break missingId;
      }

      id = ResourceIds.job_details_info_background_group;
      Group jobDetailsInfoBackgroundGroup = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsInfoBackgroundGroup == null) {
        break missingId;
      }

      id = ResourceIds.job_details_info_icon;
      AppCompatImageView jobDetailsInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsInfoIcon == null) {
        break missingId;
      }

      id = ResourceIds.job_details_info_indicator;
      View jobDetailsInfoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsInfoIndicator == null) {
        break missingId;
      }

      id = ResourceIds.job_details_info_margin_bottom;
      Space jobDetailsInfoMarginBottom = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsInfoMarginBottom == null) {
        break missingId;
      }

      id = ResourceIds.job_details_info_margin_top;
      Space jobDetailsInfoMarginTop = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsInfoMarginTop == null) {
        break missingId;
      }

      id = ResourceIds.job_details_info_payment_button_qr;
      AppCompatImageButton jobDetailsInfoPaymentButtonQr = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsInfoPaymentButtonQr == null) {
        break missingId;
      }

      id = ResourceIds.job_details_info_payment_button_qr_margin;
      Space jobDetailsInfoPaymentButtonQrMargin = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsInfoPaymentButtonQrMargin == null) {
        break missingId;
      }

      id = ResourceIds.job_details_info_validation_button;
      CustomFontButton jobDetailsInfoValidationButton = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsInfoValidationButton == null) {
        break missingId;
      }

      id = ResourceIds.job_details_info_validation_group;
      Group jobDetailsInfoValidationGroup = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsInfoValidationGroup == null) {
        break missingId;
      }

      id = ResourceIds.job_details_info_validation_text;
      CustomFontTextView jobDetailsInfoValidationText = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsInfoValidationText == null) {
        break missingId;
      }

      id = ResourceIds.job_details_map_card;
      MapCard jobDetailsMapCard = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsMapCard == null) {
        break missingId;
      }

      id = ResourceIds.job_details_price;
      CustomFontTextView jobDetailsPrice = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsPrice == null) {
        break missingId;
      }

      id = ResourceIds.job_details_price_icon;
      AppCompatImageView jobDetailsPriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsPriceIcon == null) {
        break missingId;
      }

      id = ResourceIds.job_details_scroll_view;
      NestedScrollView jobDetailsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsScrollView == null) {
        break missingId;
      }

      id = ResourceIds.job_details_time;
      CustomFontTextView jobDetailsTime = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsTime == null) {
        break missingId;
      }

      id = ResourceIds.job_details_time_icon;
      AppCompatImageView jobDetailsTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsTimeIcon == null) {
        break missingId;
      }

      id = ResourceIds.job_details_total;
      CustomFontTextView jobDetailsTotal = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsTotal == null) {
        break missingId;
      }

      id = ResourceIds.job_details_total_icon;
      AppCompatImageView jobDetailsTotalIcon = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsTotalIcon == null) {
        break missingId;
      }

      id = ResourceIds.job_details_transferred;
      CustomFontTextView jobDetailsTransferred = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsTransferred == null) {
        break missingId;
      }

      id = ResourceIds.job_details_transferred_group;
      Group jobDetailsTransferredGroup = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsTransferredGroup == null) {
        break missingId;
      }

      id = ResourceIds.job_details_transferred_icon;
      AppCompatImageView jobDetailsTransferredIcon = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsTransferredIcon == null) {
        break missingId;
      }

      id = ResourceIds.job_details_weight;
      CustomFontTextView jobDetailsWeight = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsWeight == null) {
        break missingId;
      }

      id = ResourceIds.job_details_weight_icon;
      AppCompatImageView jobDetailsWeightIcon = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsWeightIcon == null) {
        break missingId;
      }

      // Last lookup; the order of this sequence decides only which id is reported when several are
      // absent, since the first absent one triggers the break.
      id = ResourceIds.margin_content_bottom;
      Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom == null) {
        break missingId;
      }

      // The cast happens only after all lookups, so a root of another type that holds every id
      // passes them all and then fails here with ClassCastException instead of the missing-view
      // message.
      return new FragmentDeliveryJobDetailsBinding((ConstraintLayout) rootView,
          guidelineDetailsIcons, guidelineDetailsMargin, guidelineMarginEnd, guidelineMarginStart,
          jobDetailsAddress1, jobDetailsAddress2, jobDetailsBags, jobDetailsBagsIcon,
          jobDetailsBottomBarrier, jobDetailsBtnAccept, jobDetailsBtnArrived, jobDetailsBtnPayment,
          jobDetailsBtnRate, jobDetailsBtnReadyForCollect, jobDetailsBtnStartShoppingQrCta,
          jobDetailsBtnStartShoppingQrSecondary, jobDetailsBtnStartShoppingBelbeTor,
          jobDetailsButtonsBottomMargin, jobDetailsComment, jobDetailsCommentBackground,
          jobDetailsCommentGroup, jobDetailsCommentHeader, jobDetailsContentView,
          jobDetailsCustomerCall, jobDetailsCustomerContainer, jobDetailsCustomerName,
          jobDetailsCustomerPhoto, jobDetailsCustomerSms, jobDetailsDate, jobDetailsDateIcon,
          jobDetailsDisclaimerExceeded, jobDetailsDistance, jobDetailsDistanceIcon, jobDetailsInfo,
          jobDetailsInfoBackground, jobDetailsInfoBackgroundGroup, jobDetailsInfoIcon,
          jobDetailsInfoIndicator, jobDetailsInfoMarginBottom, jobDetailsInfoMarginTop,
          jobDetailsInfoPaymentButtonQr, jobDetailsInfoPaymentButtonQrMargin,
          jobDetailsInfoValidationButton, jobDetailsInfoValidationGroup,
          jobDetailsInfoValidationText, jobDetailsMapCard, jobDetailsPrice, jobDetailsPriceIcon,
          jobDetailsScrollView, jobDetailsTime, jobDetailsTimeIcon, jobDetailsTotal,
          jobDetailsTotalIcon, jobDetailsTransferred, jobDetailsTransferredGroup,
          jobDetailsTransferredIcon, jobDetailsWeight, jobDetailsWeightIcon, marginContentBottom);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full name of the
    // form package:type/entry, and throws Resources.NotFoundException if the id isn't known to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate aren't forced to handle
    // it; for a missing job_details_bags the message ends in id/job_details_bags, naming the view
    // the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
