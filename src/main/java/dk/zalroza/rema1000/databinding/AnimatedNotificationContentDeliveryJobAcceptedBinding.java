/*
 * Binds the content layout for an accepted delivery job notification, whose ConstraintLayout root
 * holds six required children. inflate inflates the layout and hands its root to bind. bind
 * searches the ids in field order, from the address text to the time icon, and stops at the first
 * missing one. It then throws an exception naming that id, so a binding is returned only when all
 * six views exist.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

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

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class AnimatedNotificationContentDeliveryJobAcceptedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView jobAcceptedAddress;

  @NonNull
  public final CustomFontTextView jobAcceptedDate;

  @NonNull
  public final Guideline jobAcceptedGuidelineBullets;

  @NonNull
  public final CustomFontTextView jobAcceptedText;

  @NonNull
  public final CustomFontTextView jobAcceptedTime;

  @NonNull
  public final AppCompatImageView jobAcceptedTimeIcon;

  /**
   * Called only from bind after every lookup has succeeded, so all six fields are non-null.
   */
  private AnimatedNotificationContentDeliveryJobAcceptedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView jobAcceptedAddress, @NonNull CustomFontTextView jobAcceptedDate,
      @NonNull Guideline jobAcceptedGuidelineBullets, @NonNull CustomFontTextView jobAcceptedText,
      @NonNull CustomFontTextView jobAcceptedTime, @NonNull AppCompatImageView jobAcceptedTimeIcon) {
    this.rootView = rootView;
    this.jobAcceptedAddress = jobAcceptedAddress;
    this.jobAcceptedDate = jobAcceptedDate;
    this.jobAcceptedGuidelineBullets = jobAcceptedGuidelineBullets;
    this.jobAcceptedText = jobAcceptedText;
    this.jobAcceptedTime = jobAcceptedTime;
    this.jobAcceptedTimeIcon = jobAcceptedTimeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedNotificationContentDeliveryJobAcceptedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimatedNotificationContentDeliveryJobAcceptedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent shapes the root's layout
    // params, and attaching waits for the explicit addView so bind receives the layout root.
    View root = inflater.inflate(
        LayoutIds.animated_notification_content_delivery_job_accepted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimatedNotificationContentDeliveryJobAcceptedBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // id is updated before each search, so a break leaves it on the missing view. For example, if
    // the address and date are found but job_accepted_guideline_bullets is not, the exception
    // names that guideline, and the text, time and time-icon lookups never run.
    missingId: {
      id = ResourceIds.job_accepted_address;
      CustomFontTextView jobAcceptedAddress =
          (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (jobAcceptedAddress == null) {
        break missingId;
      }

      id = ResourceIds.job_accepted_date;
      CustomFontTextView jobAcceptedDate =
          (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (jobAcceptedDate == null) {
        break missingId;
      }

      id = ResourceIds.job_accepted_guideline_bullets;
      // The guideline is looked up and required like the text views, so a layout without it fails
      // to bind.
      Guideline jobAcceptedGuidelineBullets = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (jobAcceptedGuidelineBullets == null) {
        break missingId;
      }

      id = ResourceIds.job_accepted_text;
      CustomFontTextView jobAcceptedText =
          (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (jobAcceptedText == null) {
        break missingId;
      }

      id = ResourceIds.job_accepted_time;
      CustomFontTextView jobAcceptedTime =
          (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (jobAcceptedTime == null) {
        break missingId;
      }

      id = ResourceIds.job_accepted_time_icon;
      AppCompatImageView jobAcceptedTimeIcon =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (jobAcceptedTimeIcon == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new AnimatedNotificationContentDeliveryJobAcceptedBinding((ConstraintLayout) rootView,
          jobAcceptedAddress, jobAcceptedDate, jobAcceptedGuidelineBullets, jobAcceptedText,
          jobAcceptedTime, jobAcceptedTimeIcon);
    }
    // Reached only by a break, so id names the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
