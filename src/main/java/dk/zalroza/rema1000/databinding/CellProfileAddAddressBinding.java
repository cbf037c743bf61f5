/*
 * Binds the add-address cell, a LinearLayout root with one custom-font button, to a typed holder.
 * inflate creates the tree and hands it to bind, which requires the button child and throws with
 * its resource name when it is absent.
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

public final class CellProfileAddAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontButton cellAddressAddBtn;

  private CellProfileAddAddressBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontButton cellAddressAddBtn) {
    this.rootView = rootView;
    this.cellAddressAddBtn = cellAddressAddBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellProfileAddAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellProfileAddAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent's layout parameters apply
    // while leaving attachment to the optional addView below.
    View root = inflater.inflate(LayoutIds.cell_profile_add_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellProfileAddAddressBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    // With only one lookup, any exit from this block means cell_address_add_btn was not found
    // under the root.
    missingId: {
      id = ResourceIds.cell_address_add_btn;
      CustomFontButton cellAddressAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (cellAddressAddBtn == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a missing button is reported before a wrong root
      // type would be.
      return new CellProfileAddAddressBinding((LinearLayout) rootView, cellAddressAddBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
