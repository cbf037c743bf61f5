/*
 * Binds the six required CustomFontButton children of the
 * context_delivery_job_details_more_actions layout under a LinearLayout root. Either inflate
 * overload inflates that layout and passes the root to bind. bind can also be called on a view
 * that already exists. bind finds each button by id, in a fixed order, and constructs the binding
 * only when all six are present. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;

/**
 * All six public fields are final and set once, by the private constructor called from bind, so a
 * binding never holds a null button.
 */
public final class ContextDeliveryJobDetailsMoreActionsBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout, the type bind casts the given view to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontButton moreButtonCancel;

  @NonNull
  public final CustomFontButton moreButtonCancelJob;

  @NonNull
  public final CustomFontButton moreButtonChangePaymentMethod;

  @NonNull
  public final CustomFontButton moreButtonPaymentInfo;

  @NonNull
  public final CustomFontButton moreButtonSupport;

  @NonNull
  public final CustomFontButton moreButtonWifi;

  private ContextDeliveryJobDetailsMoreActionsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontButton moreButtonCancel, @NonNull CustomFontButton moreButtonCancelJob,
      @NonNull CustomFontButton moreButtonChangePaymentMethod,
      @NonNull CustomFontButton moreButtonPaymentInfo, @NonNull CustomFontButton moreButtonSupport,
      @NonNull CustomFontButton moreButtonWifi) {
    this.rootView = rootView;
    this.moreButtonCancel = moreButtonCancel;
    this.moreButtonCancelJob = moreButtonCancelJob;
    this.moreButtonChangePaymentMethod = moreButtonChangePaymentMethod;
    this.moreButtonPaymentInfo = moreButtonPaymentInfo;
    this.moreButtonSupport = moreButtonSupport;
    this.moreButtonWifi = moreButtonWifi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextDeliveryJobDetailsMoreActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent. The caller decides where getRoot() goes, and the root
    // gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextDeliveryJobDetailsMoreActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater create layout params for the
    // root while still returning the root itself. Returning the root matters because bind casts
    // that view to LinearLayout.
    View root = inflater.inflate(LayoutIds.context_delivery_job_details_more_actions, parent, false);
    if (attachToParent) {
      // Precondition: parent is non-null when attachToParent is true. With a null parent, this
      // throws before any lookup happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextDeliveryJobDetailsMoreActionsBinding bind(@NonNull View rootView) {
    // Declared before the labelled block so the code after a break can still read which lookup
    // failed.
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = ResourceIds.more_button_cancel;
      // Each lookup searches below the root. A null result breaks out of the block, and a view of
      // another class fails the cast with a ClassCastException.
      CustomFontButton moreButtonCancel = (CustomFontButton) ViewBindings.findChildViewById(rootView, id);
      if (moreButtonCancel == null) {
        break missingId;
      }

      id = ResourceIds.more_button_cancel_job;
      CustomFontButton moreButtonCancelJob = (CustomFontButton) ViewBindings.findChildViewById(rootView, id);
      if (moreButtonCancelJob == null) {
        break missingId;
      }

      id = ResourceIds.more_button_change_payment_method;
      CustomFontButton moreButtonChangePaymentMethod = (CustomFontButton) ViewBindings.findChildViewById(rootView, id);
      if (moreButtonChangePaymentMethod == null) {
        break missingId;
      }

      id = ResourceIds.more_button_payment_info;
      CustomFontButton moreButtonPaymentInfo = (CustomFontButton) ViewBindings.findChildViewById(rootView, id);
      if (moreButtonPaymentInfo == null) {
        break missingId;
      }

      id = ResourceIds.more_button_support;
      CustomFontButton moreButtonSupport = (CustomFontButton) ViewBindings.findChildViewById(rootView, id);
      if (moreButtonSupport == null) {
        break missingId;
      }

      // The final check. If, say, both the support and wifi buttons were missing, the support
      // check would break first, so only more_button_support would be reported.
      id = ResourceIds.more_button_wifi;
      CustomFontButton moreButtonWifi = (CustomFontButton) ViewBindings.findChildViewById(rootView, id);
      if (moreButtonWifi == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded. The root cast requires a LinearLayout.
      return new ContextDeliveryJobDetailsMoreActionsBinding((LinearLayout) rootView,
          moreButtonCancel, moreButtonCancelJob, moreButtonChangePaymentMethod,
          moreButtonPaymentInfo, moreButtonSupport, moreButtonWifi);
    }
    // Converts the failing id into its resource name, in package:type/entry form, so the exception
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
