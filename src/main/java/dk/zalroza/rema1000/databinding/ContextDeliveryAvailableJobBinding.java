/*
 * Turns the layout LayoutIds.context_delivery_available_job into a typed holder of thirteen child
 * views. These are two Guidelines, six CustomFontTextViews, four AppCompatImageViews and one
 * CustomFontButton. Inflation goes through the inflate overloads into bind, which looks up each id
 * in a fixed order. bind builds the instance only when all thirteen are present and otherwise
 * throws a NullPointerException naming the first absent id. The instance keeps final references
 * only, so re-inflating means creating a new binding.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class ContextDeliveryAvailableJobBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind casts it to ConstraintLayout before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guidelines are views in the tree too, so bind requires them; deleting one from the layout
   * makes binding fail even though no text or image depends on the field.
   */
  @NonNull
  public final Guideline guidelineDetailsIcons;

  @NonNull
  public final Guideline guidelineDetailsMargin;

  @NonNull
  public final CustomFontTextView jobDetailsAddress1;

  @NonNull
  public final CustomFontTextView jobDetailsAddress2;

  @NonNull
  public final CustomFontTextView jobDetailsBags;

  @NonNull
  public final AppCompatImageView jobDetailsBagsIcon;

  @NonNull
  public final CustomFontButton jobDetailsBtnOpen;

  @NonNull
  public final CustomFontTextView jobDetailsDate;

  @NonNull
  public final AppCompatImageView jobDetailsDateIcon;

  @NonNull
  public final CustomFontTextView jobDetailsPrice;

  @NonNull
  public final AppCompatImageView jobDetailsPriceIcon;

  @NonNull
  public final CustomFontTextView jobDetailsTime;

  @NonNull
  public final AppCompatImageView jobDetailsTimeIcon;

  private ContextDeliveryAvailableJobBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineDetailsIcons, @NonNull Guideline guidelineDetailsMargin,
      @NonNull CustomFontTextView jobDetailsAddress1,
      @NonNull CustomFontTextView jobDetailsAddress2, @NonNull CustomFontTextView jobDetailsBags,
      @NonNull AppCompatImageView jobDetailsBagsIcon, @NonNull CustomFontButton jobDetailsBtnOpen,
      @NonNull CustomFontTextView jobDetailsDate,
      @NonNull AppCompatImageView jobDetailsDateIcon,
      @NonNull CustomFontTextView jobDetailsPrice,
      @NonNull AppCompatImageView jobDetailsPriceIcon,
      @NonNull CustomFontTextView jobDetailsTime,
      @NonNull AppCompatImageView jobDetailsTimeIcon) {
    this.rootView = rootView;
    this.guidelineDetailsIcons = guidelineDetailsIcons;
    this.guidelineDetailsMargin = guidelineDetailsMargin;
    this.jobDetailsAddress1 = jobDetailsAddress1;
    this.jobDetailsAddress2 = jobDetailsAddress2;
    this.jobDetailsBags = jobDetailsBags;
    this.jobDetailsBagsIcon = jobDetailsBagsIcon;
    this.jobDetailsBtnOpen = jobDetailsBtnOpen;
    this.jobDetailsDate = jobDetailsDate;
    this.jobDetailsDateIcon = jobDetailsDateIcon;
    this.jobDetailsPrice = jobDetailsPrice;
    this.jobDetailsPriceIcon = jobDetailsPriceIcon;
    this.jobDetailsTime = jobDetailsTime;
    this.jobDetailsTimeIcon = jobDetailsTimeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextDeliveryAvailableJobBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attaching; the caller places getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextDeliveryAvailableJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned View as the layout's root rather than the parent,
    // while a non-null parent still shapes its layout params.
    View root = inflater.inflate(LayoutIds.context_delivery_available_job, parent, false);
    // Adds the root manually when asked. A null parent with attachToParent true throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextDeliveryAvailableJobBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The lookups check the two guidelines first, then the job detail views in field order. If,
    // for example, only jobDetailsPriceIcon and jobDetailsTime are missing, the break happens at
    // the price icon, id holds that id, and the time view is never looked up.
    missingId: {
      id = ResourceIds.guideline_details_icons;
      Guideline guidelineDetailsIcons = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDetailsIcons == null) {
        break missingId;
      }

      id = ResourceIds.guideline_details_margin;
      Guideline guidelineDetailsMargin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDetailsMargin == null) {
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

      id = ResourceIds.job_details_btn_open;
      CustomFontButton jobDetailsBtnOpen = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsBtnOpen == null) {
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

      // Reached only after all thirteen lookups succeed. The cast throws ClassCastException if
      // bind was handed a root that is not a ConstraintLayout.
      return new ContextDeliveryAvailableJobBinding((ConstraintLayout) rootView,
          guidelineDetailsIcons, guidelineDetailsMargin, jobDetailsAddress1,
          jobDetailsAddress2, jobDetailsBags, jobDetailsBagsIcon, jobDetailsBtnOpen,
          jobDetailsDate, jobDetailsDateIcon, jobDetailsPrice, jobDetailsPriceIcon,
          jobDetailsTime, jobDetailsTimeIcon);
    }
    // Converts the id saved before the failed lookup into its readable package:type/entry name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
