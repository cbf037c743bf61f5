/*
 * Holds typed references to the views of the animated_notification_content_order_created layout.
 * inflate builds the view tree, and bind looks up five CustomFontTextView children by resource id
 * under the root. The private constructor stores them in final fields alongside the
 * ConstraintLayout root. Both inflate overloads end in bind, so every instance they return comes
 * from a root that had all five ids. bind can also be called directly on a tree inflated
 * elsewhere, and no field changes after construction.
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

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class AnimatedNotificationContentOrderCreatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView orderCreatedBullet1Text;

  @NonNull
  public final CustomFontTextView orderCreatedBullet2Text;

  @NonNull
  public final CustomFontTextView orderCreatedBullet3Text;

  @NonNull
  public final CustomFontTextView orderCreatedBulletHeader;

  @NonNull
  public final CustomFontTextView orderCreatedText;

  private AnimatedNotificationContentOrderCreatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView orderCreatedBullet1Text,
      @NonNull CustomFontTextView orderCreatedBullet2Text,
      @NonNull CustomFontTextView orderCreatedBullet3Text,
      @NonNull CustomFontTextView orderCreatedBulletHeader,
      @NonNull CustomFontTextView orderCreatedText) {
    this.rootView = rootView;
    this.orderCreatedBullet1Text = orderCreatedBullet1Text;
    this.orderCreatedBullet2Text = orderCreatedBullet2Text;
    this.orderCreatedBullet3Text = orderCreatedBullet3Text;
    this.orderCreatedBulletHeader = orderCreatedBulletHeader;
    this.orderCreatedText = orderCreatedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedNotificationContentOrderCreatedBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first miss: break jumps past the return to the
    // error code, so if both bullet 2 and the header are absent, only bullet 2 is reported.
    missingId: {
      id = ResourceIds.order_created_bullet_1_text;
      CustomFontTextView orderCreatedBullet1Text = ViewBindings.findChildViewById(rootView, id);
      if (orderCreatedBullet1Text == null) {
        break missingId;
      }

      id = ResourceIds.order_created_bullet_2_text;
      CustomFontTextView orderCreatedBullet2Text = ViewBindings.findChildViewById(rootView, id);
      if (orderCreatedBullet2Text == null) {
        break missingId;
      }

      id = ResourceIds.order_created_bullet_3_text;
      CustomFontTextView orderCreatedBullet3Text = ViewBindings.findChildViewById(rootView, id);
      if (orderCreatedBullet3Text == null) {
        break missingId;
      }

      id = ResourceIds.order_created_bullet_header;
      CustomFontTextView orderCreatedBulletHeader = ViewBindings.findChildViewById(rootView, id);
      if (orderCreatedBulletHeader == null) {
        break missingId;
      }

      id = ResourceIds.order_created_text;
      CustomFontTextView orderCreatedText = ViewBindings.findChildViewById(rootView, id);
      if (orderCreatedText == null) {
        break missingId;
      }

      // The cast happens only after all five children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new AnimatedNotificationContentOrderCreatedBinding((ConstraintLayout) rootView,
          orderCreatedBullet1Text, orderCreatedBullet2Text, orderCreatedBullet3Text,
          orderCreatedBulletHeader, orderCreatedText);
    }
    // Reached only when a lookup broke out of the block; getResourceName turns the id last stored
    // into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AnimatedNotificationContentOrderCreatedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached tree: with no parent, the root's own layout attributes have no container
    // to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimatedNotificationContentOrderCreatedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that fit it; attaching
    // is done separately below, and attachToParent set with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.animated_notification_content_order_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
