/*
 * Gives typed access to the fourteen child views of the job cell layout: eight
 * CustomFontTextViews, a selection indicator view, a Barrier and four Guidelines. Unlike the
 * detached inflate of other cells here, inflate puts the layout's views straight into a required
 * parent, and bind then runs on that parent, so getRoot() returns the parent. bind looks every
 * child up in a fixed order and throws on the first one it cannot find. Every public field is
 * therefore non-null once a binding exists.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellJobBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view bind was called with. It is never cast, so
   * any View type works as the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier barrierRightColumn;

  @NonNull
  public final CustomFontTextView cellDate;

  @NonNull
  public final CustomFontTextView cellDistance;

  @NonNull
  public final CustomFontTextView cellFee;

  @NonNull
  public final CustomFontTextView cellPostalCity;

  @NonNull
  public final CustomFontTextView cellPrice;

  @NonNull
  public final View cellSelectionIndicator;

  @NonNull
  public final CustomFontTextView cellStreet;

  @NonNull
  public final CustomFontTextView cellTime;

  @NonNull
  public final CustomFontTextView cellTransferred;

  @NonNull
  public final Guideline guidelineMarginBottom;

  @NonNull
  public final Guideline guidelineMarginEnd;

  @NonNull
  public final Guideline guidelineMarginStart;

  @NonNull
  public final Guideline guidelineMarginTop;

  private CellJobBinding(@NonNull View rootView, @NonNull Barrier barrierRightColumn,
      @NonNull CustomFontTextView cellDate, @NonNull CustomFontTextView cellDistance,
      @NonNull CustomFontTextView cellFee, @NonNull CustomFontTextView cellPostalCity,
      @NonNull CustomFontTextView cellPrice, @NonNull View cellSelectionIndicator,
      @NonNull CustomFontTextView cellStreet, @NonNull CustomFontTextView cellTime,
      @NonNull CustomFontTextView cellTransferred, @NonNull Guideline guidelineMarginBottom,
      @NonNull Guideline guidelineMarginEnd, @NonNull Guideline guidelineMarginStart,
      @NonNull Guideline guidelineMarginTop) {
    this.rootView = rootView;
    this.barrierRightColumn = barrierRightColumn;
    this.cellDate = cellDate;
    this.cellDistance = cellDistance;
    this.cellFee = cellFee;
    this.cellPostalCity = cellPostalCity;
    this.cellPrice = cellPrice;
    this.cellSelectionIndicator = cellSelectionIndicator;
    this.cellStreet = cellStreet;
    this.cellTime = cellTime;
    this.cellTransferred = cellTransferred;
    this.guidelineMarginBottom = guidelineMarginBottom;
    this.guidelineMarginEnd = guidelineMarginEnd;
    this.guidelineMarginStart = guidelineMarginStart;
    this.guidelineMarginTop = guidelineMarginTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CellJobBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the two-argument inflate below attaches to parent, and bind later
    // needs it as the root to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the inflated views to parent. Calling
    // it twice on one parent adds a second set of views, and each lookup then gets whichever
    // matching view is found first.
    inflater.inflate(LayoutIds.cell_job, parent);
    // Binds the parent, not an inflated child, since the views now live directly under parent.
    return bind(parent);
  }

  @NonNull
  public static CellJobBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup assigns id before searching, so a break leaves id naming exactly the view that
    // was missing. Moving an assignment after its lookup would make the error name the wrong view.
    missingId: {
      id = ResourceIds.barrier_right_column;
      // findChildViewById returns null when no child has the id. Its result is cast to the
      // declared type at assignment, so a view of another class under this id fails with
      // ClassCastException rather than a null.
      Barrier barrierRightColumn = ViewBindings.findChildViewById(rootView, id);
      if (barrierRightColumn == null) {
        break missingId;
      }

      id = ResourceIds.cell_date;
      CustomFontTextView cellDate = ViewBindings.findChildViewById(rootView, id);
      if (cellDate == null) {
        break missingId;
      }

      id = ResourceIds.cell_distance;
      CustomFontTextView cellDistance = ViewBindings.findChildViewById(rootView, id);
      if (cellDistance == null) {
        break missingId;
      }

      id = ResourceIds.cell_fee;
      CustomFontTextView cellFee = ViewBindings.findChildViewById(rootView, id);
      if (cellFee == null) {
        break missingId;
      }

      id = ResourceIds.cell_postal_city;
      CustomFontTextView cellPostalCity = ViewBindings.findChildViewById(rootView, id);
      if (cellPostalCity == null) {
        break missingId;
      }

      id = ResourceIds.cell_price;
      CustomFontTextView cellPrice = ViewBindings.findChildViewById(rootView, id);
      if (cellPrice == null) {
        break missingId;
      }

      id = ResourceIds.cell_selection_indicator;
      View cellSelectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cellSelectionIndicator == null) {
        break missingId;
      }

      id = ResourceIds.cell_street;
      CustomFontTextView cellStreet = ViewBindings.findChildViewById(rootView, id);
      if (cellStreet == null) {
        break missingId;
      }

      id = ResourceIds.cell_time;
      CustomFontTextView cellTime = ViewBindings.findChildViewById(rootView, id);
      if (cellTime == null) {
        break missingId;
      }

      id = ResourceIds.cell_transferred;
      CustomFontTextView cellTransferred = ViewBindings.findChildViewById(rootView, id);
      if (cellTransferred == null) {
        break missingId;
      }

      id = ResourceIds.guideline_margin_bottom;
      Guideline guidelineMarginBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginBottom == null) {
        break missingId;
      }

      id = ResourceIds.guideline_margin_end;
      Guideline guidelineMarginEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginEnd == null) {
        break missingId;
      }

      id = ResourceIds.guideline_margin_start;
      Guideline guidelineMarginStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginStart == null) {
        break missingId;
      }

      id = ResourceIds.guideline_margin_top;
      Guideline guidelineMarginTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginTop == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. Several arguments share a type, so a
      // swapped order would still compile and would only show up as the wrong view in the wrong
      // field.
      return new CellJobBinding(rootView, barrierRightColumn, cellDate, cellDistance, cellFee,
          cellPostalCity, cellPrice, cellSelectionIndicator, cellStreet, cellTime, cellTransferred,
          guidelineMarginBottom, guidelineMarginEnd, guidelineMarginStart, guidelineMarginTop);
    }
    // getResourceName turns the int id into a package:type/entry string. For example, if the
    // barrier, date and distance views are found but the fee view is not, id still holds
    // ResourceIds.cell_fee and the message ends in id/cell_fee.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, rather than building a binding with null fields, is what keeps the @NonNull
    // fields honest.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
