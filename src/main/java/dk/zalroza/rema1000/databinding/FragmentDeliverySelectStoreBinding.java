/*
 * Holds typed references to the views of the store selection screen: the back and location toolbar
 * buttons, toolbar header, background and shadow views, a map view, a progress view and two
 * guidelines. inflate turns the layout into views and passes the root to bind. bind looks up each
 * of the nine required children and throws on the first one it cannot find, so a constructed
 * binding never holds a null field. The map view is only referenced here; this class makes no
 * calls on it.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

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

import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProgressView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentDeliverySelectStoreBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final MapView selectStoreMap;

  @NonNull
  public final ProgressView selectStoreProgressView;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final View toolbarDropShadow;

  @NonNull
  public final CustomFontTextView toolbarHeader;

  @NonNull
  public final ToolbarImageButton toolbarLocation;

  /**
   * Private; bind is the only caller, and it passes arguments it has already checked against null.
   */
  private FragmentDeliverySelectStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull Guideline marginContentBottom,
      @NonNull Guideline marginContentTop, @NonNull MapView selectStoreMap,
      @NonNull ProgressView selectStoreProgressView, @NonNull View toolbarBackground,
      @NonNull View toolbarDropShadow, @NonNull CustomFontTextView toolbarHeader,
      @NonNull ToolbarImageButton toolbarLocation) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.selectStoreMap = selectStoreMap;
    this.selectStoreProgressView = selectStoreProgressView;
    this.toolbarBackground = toolbarBackground;
    this.toolbarDropShadow = toolbarDropShadow;
    this.toolbarHeader = toolbarHeader;
    this.toolbarLocation = toolbarLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root carries no parent
   * layout params.
   */
  @NonNull
  public static FragmentDeliverySelectStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliverySelectStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; attachToParent is handled separately so the
    // value returned is always the layout's own root.
    View root = inflater.inflate(LayoutIds.fragment_delivery_select_store, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the nine children by id in field order and returns a binding only if every one is
   * present.
   */
  @NonNull
  public static FragmentDeliverySelectStoreBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that was not
    // found. If select_store_map is absent, for instance, the error reports that name after the
    // first three lookups have passed.
    missingId: {
      id = ResourceIds.btn_back;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_bottom;
      Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_top;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.select_store_map;
      MapView selectStoreMap = ViewBindings.findChildViewById(rootView, id);
      if (selectStoreMap == null) {
        break missingId;
      }

      id = ResourceIds.select_store_progress_view;
      ProgressView selectStoreProgressView = ViewBindings.findChildViewById(rootView, id);
      if (selectStoreProgressView == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_background;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_drop_shadow;
      View toolbarDropShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDropShadow == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_header;
      CustomFontTextView toolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeader == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_location;
      ToolbarImageButton toolbarLocation = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLocation == null) {
        break missingId;
      }

      // All lookups succeeded here. The root view must be a ConstraintLayout for this cast to
      // succeed.
      return new FragmentDeliverySelectStoreBinding((ConstraintLayout) rootView, btnBack,
          marginContentBottom, marginContentTop, selectStoreMap, selectStoreProgressView,
          toolbarBackground, toolbarDropShadow, toolbarHeader, toolbarLocation);
    }
    // Resolves the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
