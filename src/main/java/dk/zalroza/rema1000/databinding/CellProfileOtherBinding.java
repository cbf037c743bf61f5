/*
 * Binds the cell_profile_other layout, whose root is a LinearLayout, to four typed child fields:
 * two buttons and two text views. Both inflate overloads funnel into bind, which checks each child
 * id in turn and constructs the binding only if all four are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id.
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
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellProfileOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontButton cellOtherDeleteUser;

  @NonNull
  public final CustomFontButton cellOtherLogOut;

  @NonNull
  public final CustomFontTextView cellOtherPhoneInfo;

  @NonNull
  public final CustomFontTextView cellOtherVersion;

  /**
   * Private: instances exist only after bind has confirmed that all four children are non-null.
   */
  private CellProfileOtherBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontButton cellOtherDeleteUser, @NonNull CustomFontButton cellOtherLogOut,
      @NonNull CustomFontTextView cellOtherPhoneInfo, @NonNull CustomFontTextView cellOtherVersion) {
    this.rootView = rootView;
    this.cellOtherDeleteUser = cellOtherDeleteUser;
    this.cellOtherLogOut = cellOtherLogOut;
    this.cellOtherPhoneInfo = cellOtherPhoneInfo;
    this.cellOtherVersion = cellOtherVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellProfileOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellProfileOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by addView below rather than by the inflater, so the inflated root,
    // not the parent, is what reaches bind.
    View root = inflater.inflate(LayoutIds.cell_profile_other, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellProfileOtherBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Order matters for the error message: cell_other_delete_user is checked first and
      // cell_other_version last.
      id = ResourceIds.cell_other_delete_user;
      CustomFontButton cellOtherDeleteUser = ViewBindings.findChildViewById(rootView, id);
      if (cellOtherDeleteUser == null) {
        break missingId;
      }

      id = ResourceIds.cell_other_log_out;
      CustomFontButton cellOtherLogOut = ViewBindings.findChildViewById(rootView, id);
      if (cellOtherLogOut == null) {
        break missingId;
      }

      id = ResourceIds.cell_other_phone_info;
      CustomFontTextView cellOtherPhoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (cellOtherPhoneInfo == null) {
        break missingId;
      }

      id = ResourceIds.cell_other_version;
      CustomFontTextView cellOtherVersion = ViewBindings.findChildViewById(rootView, id);
      if (cellOtherVersion == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. A root of any other type throws
      // ClassCastException here, after all four children were found.
      return new CellProfileOtherBinding((LinearLayout) rootView, cellOtherDeleteUser,
          cellOtherLogOut, cellOtherPhoneInfo, cellOtherVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
