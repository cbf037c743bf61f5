/*
 * Turns the delivery map layout into a holder of typed view references. inflate builds the view
 * tree from the layout resource and hands its root to bind. bind looks up each required child by
 * id in a fixed order and builds the holder only when all eight are found. The root itself must be
 * a ConstraintLayout, because bind casts it. Instances come only from inflate or bind, since the
 * constructor is private, and the final fields are set once there.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.ProgressView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentDeliveryMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final ToolbarImageButton buttonLocation;

  @NonNull
  public final CustomFontButton buttonRefresh;

  @NonNull
  public final MapView map;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final View toolbarBackground;

  private FragmentDeliveryMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull ToolbarImageButton buttonLocation,
      @NonNull CustomFontButton buttonRefresh, @NonNull MapView map,
      @NonNull Guideline marginContentBottom, @NonNull Guideline marginContentTop,
      @NonNull ProgressView progressView, @NonNull View toolbarBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.buttonLocation = buttonLocation;
    this.buttonRefresh = buttonRefresh;
    this.map = map;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.progressView = progressView;
    this.toolbarBackground = toolbarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the very view that bind received, so callers can place or attach it themselves.
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the return value is the layout's own root rather than
    // the parent; a non-null parent still lets the inflater give that root layout params.
    View root = inflater.inflate(LayoutIds.fragmentDeliveryMap, parent, false);
    // A true flag with a null parent calls addView on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryMapBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with its id set when the view is missing.
    int id;
    // The labeled block gives all eight lookups a single exit to the error path; when every view
    // is found the block returns, so the lines after it run only on a miss.
    missingId: {
      id = ResourceIds.btnBack;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.buttonLocation;
      ToolbarImageButton buttonLocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonLocation == null) {
        break missingId;
      }

      id = ResourceIds.buttonRefresh;
      CustomFontButton buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = ResourceIds.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = ResourceIds.marginContentBottom;
      Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom == null) {
        break missingId;
      }

      id = ResourceIds.marginContentTop;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.progressView;
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = ResourceIds.toolbarBackground;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top view of the layout is not a
      // ConstraintLayout, but only after all children were found.
      return new FragmentDeliveryMapBinding((ConstraintLayout) rootView, btnBack, buttonLocation,
          buttonRefresh, map, marginContentBottom, marginContentTop, progressView,
          toolbarBackground);
    }
    // Only the first missing id in lookup order is named: if both map and progressView are absent,
    // the message names map, in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
