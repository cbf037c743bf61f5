/*
 * Turns the trip cell layout into typed view references. Either inflate overload builds the view
 * tree and hands its top view to bind. bind looks up eight required children by id, in a fixed
 * order, and passes them with the root to the private constructor. The resulting object only holds
 * those references, and getRoot returns the top view for placing in a list or screen. bind needs a
 * tree whose top view is a ConstraintLayout, and it throws NullPointerException naming the first
 * child it cannot find.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellDrivingBookTripBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space buttonMargin;

  @NonNull
  public final AppCompatImageView cellChecked;

  @NonNull
  public final AppCompatImageView cellCheckedGrayed;

  @NonNull
  public final View cellSelectionIndicator;

  @NonNull
  public final Guideline marginLeft;

  @NonNull
  public final CustomFontButton tripButtonChangeAddress;

  @NonNull
  public final CustomFontTextView tripTitle;

  @NonNull
  public final CustomFontTextView tripUnderline;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view, so every
   * field is set and non-null from the start.
   */
  private CellDrivingBookTripBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space buttonMargin, @NonNull AppCompatImageView cellChecked,
      @NonNull AppCompatImageView cellCheckedGrayed, @NonNull View cellSelectionIndicator,
      @NonNull Guideline marginLeft, @NonNull CustomFontButton tripButtonChangeAddress,
      @NonNull CustomFontTextView tripTitle, @NonNull CustomFontTextView tripUnderline) {
    this.rootView = rootView;
    this.buttonMargin = buttonMargin;
    this.cellChecked = cellChecked;
    this.cellCheckedGrayed = cellCheckedGrayed;
    this.cellSelectionIndicator = cellSelectionIndicator;
    this.marginLeft = marginLeft;
    this.tripButtonChangeAddress = tripButtonChangeAddress;
    this.tripTitle = tripTitle;
    this.tripUnderline = tripUnderline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDrivingBookTripBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root element are not turned into layout
    // params, and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDrivingBookTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // always done by hand below, never by the inflater.
    View root = inflater.inflate(LayoutIds.cellDrivingBookTrip, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellDrivingBookTripBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // The lookups stop at the first miss, so only one absent view is reported; if tripTitle and
    // tripUnderline were both absent, the message would name tripTitle.
    missingId: {
      id = ResourceIds.buttonMargin;
      Space buttonMargin = ViewBindings.findChildViewById(rootView, id);
      if (buttonMargin == null) {
        break missingId;
      }

      id = ResourceIds.cellChecked;
      AppCompatImageView cellChecked = ViewBindings.findChildViewById(rootView, id);
      if (cellChecked == null) {
        break missingId;
      }

      id = ResourceIds.cellCheckedGrayed;
      AppCompatImageView cellCheckedGrayed = ViewBindings.findChildViewById(rootView, id);
      if (cellCheckedGrayed == null) {
        break missingId;
      }

      id = ResourceIds.cellSelectionIndicator;
      View cellSelectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cellSelectionIndicator == null) {
        break missingId;
      }

      id = ResourceIds.marginLeft;
      Guideline marginLeft = ViewBindings.findChildViewById(rootView, id);
      if (marginLeft == null) {
        break missingId;
      }

      id = ResourceIds.tripButtonChangeAddress;
      CustomFontButton tripButtonChangeAddress = ViewBindings.findChildViewById(rootView, id);
      if (tripButtonChangeAddress == null) {
        break missingId;
      }

      id = ResourceIds.tripTitle;
      CustomFontTextView tripTitle = ViewBindings.findChildViewById(rootView, id);
      if (tripTitle == null) {
        break missingId;
      }

      id = ResourceIds.tripUnderline;
      CustomFontTextView tripUnderline = ViewBindings.findChildViewById(rootView, id);
      if (tripUnderline == null) {
        break missingId;
      }

      // The cast requires the inflated top view to be a ConstraintLayout; any other type fails
      // here with ClassCastException, after all lookups have passed.
      return new CellDrivingBookTripBinding((ConstraintLayout) rootView, buttonMargin, cellChecked,
          cellCheckedGrayed, cellSelectionIndicator, marginLeft, tripButtonChangeAddress, tripTitle,
          tripUnderline);
    }
    // getResourceName turns the numeric id into the package:type/entry form, so the message shows
    // a readable name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
