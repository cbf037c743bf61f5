/*
 * Binds the cell_driving_book_route_summary_trip layout, a ConstraintLayout holding three
 * CustomFontTextViews, an AppCompatImageView and a DashLineView. inflate builds the tree and
 * always finishes in bind. bind resolves each child by id in address, dash line, distance, icon
 * and title order and throws on the first absent one. The private constructor keeps the results in
 * final fields, so callers read them directly.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.DashLineView;

public final class CellDrivingBookRouteSummaryTripBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView tripAddress;

  /**
   * bind requires the view with this id to be a DashLineView or a subclass; any other class makes
   * the assignment throw ClassCastException.
   */
  @NonNull
  public final DashLineView tripDashLine;

  @NonNull
  public final CustomFontTextView tripDistance;

  @NonNull
  public final AppCompatImageView tripIcon;

  @NonNull
  public final CustomFontTextView tripTitle;

  private CellDrivingBookRouteSummaryTripBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView tripAddress, @NonNull DashLineView tripDashLine,
      @NonNull CustomFontTextView tripDistance, @NonNull AppCompatImageView tripIcon,
      @NonNull CustomFontTextView tripTitle) {
    this.rootView = rootView;
    this.tripAddress = tripAddress;
    this.tripDashLine = tripDashLine;
    this.tripDistance = tripDistance;
    this.tripIcon = tripIcon;
    this.tripTitle = tripTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDrivingBookRouteSummaryTripBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // If the address and title are both missing, only the address id appears in the message,
    // because the block breaks at the first null.
    missingId: {
      id = ResourceIds.trip_address;
      CustomFontTextView tripAddress = ViewBindings.findChildViewById(rootView, id);
      if (tripAddress == null) {
        break missingId;
      }

      id = ResourceIds.trip_dash_line;
      DashLineView tripDashLine = ViewBindings.findChildViewById(rootView, id);
      if (tripDashLine == null) {
        break missingId;
      }

      id = ResourceIds.trip_distance;
      CustomFontTextView tripDistance = ViewBindings.findChildViewById(rootView, id);
      if (tripDistance == null) {
        break missingId;
      }

      id = ResourceIds.trip_icon;
      AppCompatImageView tripIcon = ViewBindings.findChildViewById(rootView, id);
      if (tripIcon == null) {
        break missingId;
      }

      id = ResourceIds.trip_title;
      CustomFontTextView tripTitle = ViewBindings.findChildViewById(rootView, id);
      if (tripTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes only after all five lookups pass, so a wrong root class
      // surfaces as ClassCastException, not as the missing-view error.
      return new CellDrivingBookRouteSummaryTripBinding((ConstraintLayout) rootView, tripAddress,
          tripDashLine, tripDistance, tripIcon, tripTitle);
    }
    // getResourceName uses the last id written before the break to name the view in
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CellDrivingBookRouteSummaryTripBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes have no container to resolve against, so
    // the caller must provide sizing when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDrivingBookRouteSummaryTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_driving_book_route_summary_trip, parent, false);
    // Requires parent when true; a null parent throws NullPointerException at addView after the
    // tree is already inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
