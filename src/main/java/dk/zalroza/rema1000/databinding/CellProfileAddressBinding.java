/*
 * Binds the profile address cell layout to typed references: the LinearLayout root (exposed a
 * second time as a background field), two ProfileInputField children and a remove button. inflate
 * creates the view tree and passes its root to bind. bind casts the root first, then requires the
 * three children in order, building the holder only when all are present. A missing child makes
 * bind throw with that child's resource name.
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
import dk.zalroza.rema1000.widget.ProfileInputField;

public final class CellProfileAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id; this holds the same LinearLayout object as rootView.
   */
  @NonNull
  public final LinearLayout cellAddressBackground;

  @NonNull
  public final ProfileInputField cellAddressInputAddress;

  @NonNull
  public final ProfileInputField cellAddressInputDescription;

  @NonNull
  public final CustomFontButton cellAddressRemove;

  private CellProfileAddressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cellAddressBackground,
      @NonNull ProfileInputField cellAddressInputAddress,
      @NonNull ProfileInputField cellAddressInputDescription,
      @NonNull CustomFontButton cellAddressRemove) {
    this.rootView = rootView;
    this.cellAddressBackground = cellAddressBackground;
    this.cellAddressInputAddress = cellAddressInputAddress;
    this.cellAddressInputDescription = cellAddressInputDescription;
    this.cellAddressRemove = cellAddressRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellProfileAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellProfileAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the attach is done by parent.addView and
    // not by the inflater.
    View root = inflater.inflate(LayoutIds.cell_profile_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellProfileAddressBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException here
      // before any child is searched.
      LinearLayout cellAddressBackground = (LinearLayout) rootView;

      // The id set before each lookup stays in place on a break. With the address field present
      // but the description absent, the message names cell_address_input_description.
      id = ResourceIds.cell_address_input_address;
      ProfileInputField cellAddressInputAddress = ViewBindings.findChildViewById(rootView, id);
      if (cellAddressInputAddress == null) {
        break missingId;
      }

      id = ResourceIds.cell_address_input_description;
      ProfileInputField cellAddressInputDescription = ViewBindings.findChildViewById(rootView, id);
      if (cellAddressInputDescription == null) {
        break missingId;
      }

      id = ResourceIds.cell_address_remove;
      CustomFontButton cellAddressRemove = ViewBindings.findChildViewById(rootView, id);
      if (cellAddressRemove == null) {
        break missingId;
      }

      return new CellProfileAddressBinding((LinearLayout) rootView, cellAddressBackground,
          cellAddressInputAddress, cellAddressInputDescription, cellAddressRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
