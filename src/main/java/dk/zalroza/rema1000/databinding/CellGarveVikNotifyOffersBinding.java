/*
 * Binds a notify-offers cell, rooted in a ConstraintLayout, to typed fields for its two linear
 * containers, three image views and a button. The inflate overloads inflate the layout detached,
 * optionally add it to the parent and defer to bind; bind can also be called on a view inflated
 * elsewhere. bind looks up the six children by id in declaration order and throws a
 * NullPointerException naming the first one it does not find. Otherwise it passes the children,
 * with the cast root, to the constructor.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;

public final class CellGarveVikNotifyOffersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cellNotifyOffersActions;

  @NonNull
  public final ImageView cellNotifyOffersDismiss;

  @NonNull
  public final ImageView cellNotifyOffersIcon;

  @NonNull
  public final LinearLayout cellNotifyOffersLabels;

  @NonNull
  public final CustomFontButton cellNotifyOffersToggleBtn;

  @NonNull
  public final ImageView cellNotifyOffersToggleIcon;

  /**
   * Stores the views as found; the three ImageView parameters share a type, so their order in the
   * call decides which field gets which view.
   */
  private CellGarveVikNotifyOffersBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cellNotifyOffersActions, @NonNull ImageView cellNotifyOffersDismiss,
      @NonNull ImageView cellNotifyOffersIcon, @NonNull LinearLayout cellNotifyOffersLabels,
      @NonNull CustomFontButton cellNotifyOffersToggleBtn,
      @NonNull ImageView cellNotifyOffersToggleIcon) {
    this.rootView = rootView;
    this.cellNotifyOffersActions = cellNotifyOffersActions;
    this.cellNotifyOffersDismiss = cellNotifyOffersDismiss;
    this.cellNotifyOffersIcon = cellNotifyOffersIcon;
    this.cellNotifyOffersLabels = cellNotifyOffersLabels;
    this.cellNotifyOffersToggleBtn = cellNotifyOffersToggleBtn;
    this.cellNotifyOffersToggleIcon = cellNotifyOffersToggleIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGarveVikNotifyOffersBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, so the root carries no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGarveVikNotifyOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the cell root and addView below does
    // the attaching; a true flag with a null parent throws there.
    View root = inflater.inflate(LayoutIds.cell_virtual_store_notify_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGarveVikNotifyOffersBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups start with the actions container and end with the toggle icon; the first missing
      // one ends the block.
      id = ResourceIds.cell_notify_offers_actions;
      LinearLayout cellNotifyOffersActions = ViewBindings.findChildViewById(rootView, id);
      if (cellNotifyOffersActions == null) {
        break missingId;
      }

      id = ResourceIds.cell_notify_offers_dismiss;
      ImageView cellNotifyOffersDismiss = ViewBindings.findChildViewById(rootView, id);
      if (cellNotifyOffersDismiss == null) {
        break missingId;
      }

      id = ResourceIds.cell_notify_offers_icon;
      ImageView cellNotifyOffersIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellNotifyOffersIcon == null) {
        break missingId;
      }

      id = ResourceIds.cell_notify_offers_labels;
      LinearLayout cellNotifyOffersLabels = ViewBindings.findChildViewById(rootView, id);
      if (cellNotifyOffersLabels == null) {
        break missingId;
      }

      id = ResourceIds.cell_notify_offers_toggle_btn;
      CustomFontButton cellNotifyOffersToggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (cellNotifyOffersToggleBtn == null) {
        break missingId;
      }

      id = ResourceIds.cell_notify_offers_toggle_icon;
      ImageView cellNotifyOffersToggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellNotifyOffersToggleIcon == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups, so a root that is not a
      // ConstraintLayout fails with ClassCastException even when every child is present.
      return new CellGarveVikNotifyOffersBinding((ConstraintLayout) rootView,
          cellNotifyOffersActions, cellNotifyOffersDismiss, cellNotifyOffersIcon,
          cellNotifyOffersLabels, cellNotifyOffersToggleBtn, cellNotifyOffersToggleIcon);
    }
    // id names the lookup that just returned null, e.g. the dismiss image when only the actions
    // container was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
