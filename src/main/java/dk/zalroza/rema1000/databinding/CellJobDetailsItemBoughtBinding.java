/*
 * Binds a ConstraintLayout cell holding a Badge counter and a title text view. inflate creates the
 * cell detached unless asked to attach, then bind finds the two children. The root itself is
 * reused as cellDragTopView.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.Badge;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellJobDetailsItemBoughtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Badge cellCounter;

  /**
   * Holds the same object as rootView, because bind assigns the cast root here instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout cellDragTopView;

  @NonNull
  public final CustomFontTextView cellTitle;

  private CellJobDetailsItemBoughtBinding(@NonNull ConstraintLayout rootView,
      @NonNull Badge cellCounter, @NonNull ConstraintLayout cellDragTopView,
      @NonNull CustomFontTextView cellTitle) {
    this.rootView = rootView;
    this.cellCounter = cellCounter;
    this.cellDragTopView = cellDragTopView;
    this.cellTitle = cellTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellJobDetailsItemBoughtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellJobDetailsItemBoughtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent only provides layout params. With attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds.cell_job_details_item_bought, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellJobDetailsItemBoughtBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The counter is checked before the title, and id is updated before each lookup, so the thrown
    // message names the first view that was not found.
    missingId: {
      id = ResourceIds.cell_counter;
      Badge cellCounter = ViewBindings.findChildViewById(rootView, id);
      if (cellCounter == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it can never be the missing view. A root
      // that is not a ConstraintLayout fails this cast with ClassCastException.
      ConstraintLayout cellDragTopView = (ConstraintLayout) rootView;

      id = ResourceIds.cell_title;
      CustomFontTextView cellTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellTitle == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as cellDragTopView.
      return new CellJobDetailsItemBoughtBinding((ConstraintLayout) rootView, cellCounter,
          cellDragTopView, cellTitle);
    }
    // For example, a root with a counter but no title leaves id at ResourceIds.cell_title, so the
    // message ends in id/cell_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
