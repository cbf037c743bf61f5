/*
 * Holds typed references to the views of the delivery location notification layout. Either inflate
 * overload parses the layout and passes its root to bind. bind fetches seven children by id and
 * throws at the first one that is absent; otherwise it wraps the root and all seven in a new
 * instance. The root must be a ConstraintLayout, since bind casts it, and the fields never change
 * after construction.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class FragmentDeliveryNotificationLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineMarginEnd;

  @NonNull
  public final Guideline guidelineMarginStart;

  @NonNull
  public final CustomFontButton locationNotificationButtonEnable;

  @NonNull
  public final CustomFontTextView locationNotificationHeader;

  @NonNull
  public final AppCompatImageView locationNotificationLogo;

  @NonNull
  public final ScrollView locationNotificationScrollView;

  @NonNull
  public final CustomFontTextView locationNotificationText;

  /**
   * Stores the views without checking them; its only caller is bind, which has already ensured
   * each one is non-null.
   */
  private FragmentDeliveryNotificationLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineMarginEnd, @NonNull Guideline guidelineMarginStart,
      @NonNull CustomFontButton locationNotificationButtonEnable,
      @NonNull CustomFontTextView locationNotificationHeader,
      @NonNull AppCompatImageView locationNotificationLogo,
      @NonNull ScrollView locationNotificationScrollView,
      @NonNull CustomFontTextView locationNotificationText) {
    this.rootView = rootView;
    this.guidelineMarginEnd = guidelineMarginEnd;
    this.guidelineMarginStart = guidelineMarginStart;
    this.locationNotificationButtonEnable = locationNotificationButtonEnable;
    this.locationNotificationHeader = locationNotificationHeader;
    this.locationNotificationLogo = locationNotificationLogo;
    this.locationNotificationScrollView = locationNotificationScrollView;
    this.locationNotificationText = locationNotificationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryNotificationLocationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryNotificationLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when attaching is requested, so the inflater returns
    // the layout root itself, which bind needs; the parent still supplies layout params for it.
    View root = inflater.inflate(LayoutIds.fragmentDeliveryNotificationLocation, parent, false);
    if (attachToParent) {
      // Attaching happens here instead, and it needs a non-null parent when the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryNotificationLocationBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with its id set when the view is missing.
    int id;
    // Seven lookups share this block; a miss jumps past the return to the shared throw, while a
    // full run leaves the block only through its return.
    missingId: {
      id = ResourceIds.guidelineMarginEnd;
      Guideline guidelineMarginEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginEnd == null) {
        break missingId;
      }

      id = ResourceIds.guidelineMarginStart;
      Guideline guidelineMarginStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginStart == null) {
        break missingId;
      }

      id = ResourceIds.locationNotificationButtonEnable;
      // findChildViewById searches the root's descendants and yields null when no view has the id;
      // a found view of another class fails the cast to the declared type with ClassCastException
      // instead.
      CustomFontButton locationNotificationButtonEnable = ViewBindings.findChildViewById(rootView, id);
      if (locationNotificationButtonEnable == null) {
        break missingId;
      }

      id = ResourceIds.locationNotificationHeader;
      CustomFontTextView locationNotificationHeader = ViewBindings.findChildViewById(rootView, id);
      if (locationNotificationHeader == null) {
        break missingId;
      }

      id = ResourceIds.locationNotificationLogo;
      AppCompatImageView locationNotificationLogo = ViewBindings.findChildViewById(rootView, id);
      if (locationNotificationLogo == null) {
        break missingId;
      }

      id = ResourceIds.locationNotificationScrollView;
      ScrollView locationNotificationScrollView = ViewBindings.findChildViewById(rootView, id);
      if (locationNotificationScrollView == null) {
        break missingId;
      }

      id = ResourceIds.locationNotificationText;
      CustomFontTextView locationNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (locationNotificationText == null) {
        break missingId;
      }

      // The root is cast only once every child has been found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new FragmentDeliveryNotificationLocationBinding((ConstraintLayout) rootView,
          guidelineMarginEnd, guidelineMarginStart, locationNotificationButtonEnable,
          locationNotificationHeader, locationNotificationLogo, locationNotificationScrollView,
          locationNotificationText);
    }
    // id still holds the first failing lookup, so only that one is reported: a missing header and
    // logo name the header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
