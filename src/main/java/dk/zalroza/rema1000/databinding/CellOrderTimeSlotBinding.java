/*
 * Binds the time-slot row layout to typed references: an AppCompatImageView, a plain View and a
 * custom-font title text. inflate builds the tree from the layout resource and delegates to bind.
 * bind requires all three children under the LinearLayout root and throws with the missing child's
 * resource name otherwise.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellOrderTimeSlotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView cellChecked;

  /**
   * This field is typed only as View, so a view of any class carrying this id satisfies the
   * lookup, and callers get no subtype-specific methods through it.
   */
  @NonNull
  public final View cellSelectionIndicator;

  @NonNull
  public final CustomFontTextView cellTitle;

  private CellOrderTimeSlotBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView cellChecked, @NonNull View cellSelectionIndicator,
      @NonNull CustomFontTextView cellTitle) {
    this.rootView = rootView;
    this.cellChecked = cellChecked;
    this.cellSelectionIndicator = cellSelectionIndicator;
    this.cellTitle = cellTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellOrderTimeSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellOrderTimeSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_order_time_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellOrderTimeSlotBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    // Each id assignment comes before its lookup. For a layout with cell_checked and cell_title
    // but no cell_selection_indicator, the exit leaves id at cell_selection_indicator, and that
    // name reaches the exception.
    missingId: {
      id = ResourceIds.cell_checked;
      AppCompatImageView cellChecked = ViewBindings.findChildViewById(rootView, id);
      if (cellChecked == null) {
        break missingId;
      }

      id = ResourceIds.cell_selection_indicator;
      View cellSelectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cellSelectionIndicator == null) {
        break missingId;
      }

      id = ResourceIds.cell_title;
      CustomFontTextView cellTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellTitle == null) {
        break missingId;
      }

      // This is reached only when every lookup returned non-null, which matches the NonNull
      // contract on the fields.
      return new CellOrderTimeSlotBinding((LinearLayout) rootView, cellChecked,
          cellSelectionIndicator, cellTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
