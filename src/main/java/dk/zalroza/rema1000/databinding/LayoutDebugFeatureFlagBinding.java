/*
 * Wraps the views of the layout_debug_feature_flag layout so callers reach its text view and check
 * box through typed fields instead of repeated id lookups. Both inflate overloads create the views
 * and pass the root to bind. bind can also be called directly on a root that is already inflated.
 * It looks up each required child by id in a fixed order and builds the binding only when every
 * child is found; otherwise it throws, naming the missing id.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class LayoutDebugFeatureFlagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView debugFeatureFlag;

  @NonNull
  public final AppCompatCheckBox debugFeatureFlagCheck;

  private LayoutDebugFeatureFlagBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView debugFeatureFlag,
      @NonNull AppCompatCheckBox debugFeatureFlagCheck) {
    this.rootView = rootView;
    this.debugFeatureFlag = debugFeatureFlag;
    this.debugFeatureFlagCheck = debugFeatureFlagCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDebugFeatureFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDebugFeatureFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the parent only supplies layout params for
    // the root; attaching is done by the addView call below. When attachToParent is true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(LayoutIds.layout_debug_feature_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDebugFeatureFlagBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error path with its id.
    int id;
    missingId: {
      id = ResourceIds.debug_feature_flag;
      CustomFontTextView debugFeatureFlag = ViewBindings.findChildViewById(rootView, id);
      if (debugFeatureFlag == null) {
        break missingId;
      }

      id = ResourceIds.debug_feature_flag_check;
      AppCompatCheckBox debugFeatureFlagCheck = ViewBindings.findChildViewById(rootView, id);
      if (debugFeatureFlagCheck == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException rather than the missing-view error below.
      return new LayoutDebugFeatureFlagBinding((ConstraintLayout) rootView, debugFeatureFlag,
          debugFeatureFlagCheck);
    }
    // id still holds the last id tried, so if debug_feature_flag is found but
    // debug_feature_flag_check is not, the message names debug_feature_flag_check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
