/*
 * Binds the completed delivery job notification layout, whose root is itself a single
 * CustomFontTextView with no child views. inflate inflates the layout and passes the root to bind.
 * bind does no id lookups; it only checks for null and casts the root.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class AnimatedNotificationContentDeliveryJobCompleteBinding implements ViewBinding {
  @NonNull
  private final CustomFontTextView rootView;

  private AnimatedNotificationContentDeliveryJobCompleteBinding(
      @NonNull CustomFontTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomFontTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedNotificationContentDeliveryJobCompleteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimatedNotificationContentDeliveryJobCompleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(
        LayoutIds.animated_notification_content_delivery_job_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimatedNotificationContentDeliveryJobCompleteBinding bind(
      @NonNull View rootView) {
    // Unlike the other bindings, there is no child id to report, so a null root fails here with a
    // message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not a CustomFontTextView.
    return new AnimatedNotificationContentDeliveryJobCompleteBinding((CustomFontTextView) rootView);
  }
}
