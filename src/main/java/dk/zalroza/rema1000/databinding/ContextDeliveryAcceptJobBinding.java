/*
 * Turns the layout LayoutIds.context_delivery_accept_job into a typed holder of nine child views.
 * There are seven CustomFontTextViews and two CustomFontButtons. The inflate overloads create the
 * tree and hand its root to bind, which checks each id in turn and builds the instance only if all
 * nine are found. A missing view ends binding with a NullPointerException naming its resource, so
 * callers never see a partly filled binding. The object only holds references that are fixed at
 * construction.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class ContextDeliveryAcceptJobBinding implements ViewBinding {
  /**
   * The root is private; callers get it through getRoot as a ConstraintLayout, which is what bind
   * casts it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView notificationAcceptJobAddress;

  @NonNull
  public final CustomFontTextView notificationAcceptJobAddressHeader;

  @NonNull
  public final CustomFontButton notificationAcceptJobNo;

  @NonNull
  public final CustomFontTextView notificationAcceptJobShoppingStart;

  @NonNull
  public final CustomFontTextView notificationAcceptJobShoppingStartHeader;

  @NonNull
  public final CustomFontTextView notificationAcceptJobTime;

  @NonNull
  public final CustomFontTextView notificationAcceptJobTimeHeader;

  @NonNull
  public final CustomFontTextView notificationAcceptJobTitle;

  @NonNull
  public final CustomFontButton notificationAcceptJobYes;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ContextDeliveryAcceptJobBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView notificationAcceptJobAddress,
      @NonNull CustomFontTextView notificationAcceptJobAddressHeader,
      @NonNull CustomFontButton notificationAcceptJobNo,
      @NonNull CustomFontTextView notificationAcceptJobShoppingStart,
      @NonNull CustomFontTextView notificationAcceptJobShoppingStartHeader,
      @NonNull CustomFontTextView notificationAcceptJobTime,
      @NonNull CustomFontTextView notificationAcceptJobTimeHeader,
      @NonNull CustomFontTextView notificationAcceptJobTitle,
      @NonNull CustomFontButton notificationAcceptJobYes) {
    this.rootView = rootView;
    this.notificationAcceptJobAddress = notificationAcceptJobAddress;
    this.notificationAcceptJobAddressHeader = notificationAcceptJobAddressHeader;
    this.notificationAcceptJobNo = notificationAcceptJobNo;
    this.notificationAcceptJobShoppingStart = notificationAcceptJobShoppingStart;
    this.notificationAcceptJobShoppingStartHeader = notificationAcceptJobShoppingStartHeader;
    this.notificationAcceptJobTime = notificationAcceptJobTime;
    this.notificationAcceptJobTimeHeader = notificationAcceptJobTimeHeader;
    this.notificationAcceptJobTitle = notificationAcceptJobTitle;
    this.notificationAcceptJobYes = notificationAcceptJobYes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextDeliveryAcceptJobBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: a null parent and no attaching, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextDeliveryAcceptJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return this layout's root. With true it
    // would return the parent, which bind could not use. A given parent is still used for layout
    // params.
    View root = inflater.inflate(LayoutIds.context_delivery_accept_job, parent, false);
    // Attaching is done by hand after inflation. If attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextDeliveryAcceptJobBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The block exits early on the first null lookup and leaves id holding that view's id. Only
    // that one view is reported: if the address header and the yes button were both missing, the
    // message would name the address header, because it is checked first.
    missingId: {
      id = ResourceIds.notification_accept_job_address;
      CustomFontTextView notificationAcceptJobAddress = ViewBindings.findChildViewById(rootView, id);
      if (notificationAcceptJobAddress == null) {
        break missingId;
      }

      id = ResourceIds.notification_accept_job_address_header;
      CustomFontTextView notificationAcceptJobAddressHeader = ViewBindings.findChildViewById(rootView, id);
      if (notificationAcceptJobAddressHeader == null) {
        break missingId;
      }

      id = ResourceIds.notification_accept_job_no;
      CustomFontButton notificationAcceptJobNo = ViewBindings.findChildViewById(rootView, id);
      if (notificationAcceptJobNo == null) {
        break missingId;
      }

      id = ResourceIds.notification_accept_job_shopping_start;
      CustomFontTextView notificationAcceptJobShoppingStart = ViewBindings.findChildViewById(rootView, id);
      if (notificationAcceptJobShoppingStart == null) {
        break missingId;
      }

      id = ResourceIds.notification_accept_job_shopping_start_header;
      CustomFontTextView notificationAcceptJobShoppingStartHeader = ViewBindings.findChildViewById(rootView, id);
      if (notificationAcceptJobShoppingStartHeader == null) {
        break missingId;
      }

      id = ResourceIds.notification_accept_job_time;
      CustomFontTextView notificationAcceptJobTime = ViewBindings.findChildViewById(rootView, id);
      if (notificationAcceptJobTime == null) {
        break missingId;
      }

      id = ResourceIds.notification_accept_job_time_header;
      CustomFontTextView notificationAcceptJobTimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (notificationAcceptJobTimeHeader == null) {
        break missingId;
      }

      id = ResourceIds.notification_accept_job_title;
      CustomFontTextView notificationAcceptJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationAcceptJobTitle == null) {
        break missingId;
      }

      id = ResourceIds.notification_accept_job_yes;
      CustomFontButton notificationAcceptJobYes = ViewBindings.findChildViewById(rootView, id);
      if (notificationAcceptJobYes == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ContextDeliveryAcceptJobBinding((ConstraintLayout) rootView,
          notificationAcceptJobAddress, notificationAcceptJobAddressHeader,
          notificationAcceptJobNo, notificationAcceptJobShoppingStart,
          notificationAcceptJobShoppingStartHeader, notificationAcceptJobTime,
          notificationAcceptJobTimeHeader, notificationAcceptJobTitle, notificationAcceptJobYes);
    }
    // Runs only after a break. The id resolves to its full resource name, such as
    // package:id/entry, so the error points to the exact view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
