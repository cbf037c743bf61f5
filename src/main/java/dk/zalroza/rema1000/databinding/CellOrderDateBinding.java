/*
 * Wraps a date-selection row: a LinearLayout with a check image, a selection indicator, a
 * holiday-time label and a title label. Inflation always routes through bind, which resolves the
 * four children in order. It builds the object only if every child is found and the root is a
 * LinearLayout.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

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

public final class CellOrderDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView cellChecked;

  @NonNull
  public final View cellSelectionIndicator;

  @NonNull
  public final CustomFontTextView cellTimeHoliday;

  @NonNull
  public final CustomFontTextView cellTitle;

  private CellOrderDateBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView cellChecked, @NonNull View cellSelectionIndicator,
      @NonNull CustomFontTextView cellTimeHoliday, @NonNull CustomFontTextView cellTitle) {
    this.rootView = rootView;
    this.cellChecked = cellChecked;
    this.cellSelectionIndicator = cellSelectionIndicator;
    this.cellTimeHoliday = cellTimeHoliday;
    this.cellTitle = cellTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellOrderDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellOrderDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false means bind gets the row root. The manual addView requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_order_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellOrderDateBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its resource name can be reported.
    int id;
    // With cellChecked present but the selection indicator absent, id is cell_selection_indicator
    // at the break. The labels are then never searched.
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

      id = ResourceIds.cell_time_holiday;
      CustomFontTextView cellTimeHoliday = ViewBindings.findChildViewById(rootView, id);
      if (cellTimeHoliday == null) {
        break missingId;
      }

      id = ResourceIds.cell_title;
      CustomFontTextView cellTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for any root that is not a LinearLayout, even
      // after all four lookups succeed.
      return new CellOrderDateBinding((LinearLayout) rootView, cellChecked, cellSelectionIndicator,
          cellTimeHoliday, cellTitle);
    }
    // Only a break reaches here, so id names a child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
