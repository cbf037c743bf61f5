/*
 * Holds typed references to the children of an overview cell whose root is a LinearLayout: a badge
 * and two text views. Callers get an instance from one of the inflate overloads, which build the
 * view tree and pass it to bind, or by calling bind directly on a tree inflated elsewhere. bind
 * resolves each child by id and either returns a fully populated holder or throws, so a returned
 * instance never carries a null reference. The fields are final and set once in the private
 * constructor.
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

import dk.zalroza.rema1000.widget.Badge;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellShoppingListOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Badge cellBadge;

  @NonNull
  public final CustomFontTextView cellDetail;

  @NonNull
  public final CustomFontTextView cellTitle;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private CellShoppingListOverviewBinding(@NonNull LinearLayout rootView, @NonNull Badge cellBadge,
      @NonNull CustomFontTextView cellDetail, @NonNull CustomFontTextView cellTitle) {
    this.rootView = rootView;
    this.cellBadge = cellBadge;
    this.cellDetail = cellDetail;
    this.cellTitle = cellTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellShoppingListOverviewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. Because id is
    // reassigned before each lookup, the message names the first child missing in check order. For
    // example, a root that has cell_badge but lacks cell_detail reports cell_detail, even if
    // cell_title is also absent.
    missingId: {
      id = ResourceIds.cell_badge;
      Badge cellBadge = ViewBindings.findChildViewById(rootView, id);
      if (cellBadge == null) {
        break missingId;
      }

      id = ResourceIds.cell_detail;
      CustomFontTextView cellDetail = ViewBindings.findChildViewById(rootView, id);
      if (cellDetail == null) {
        break missingId;
      }

      id = ResourceIds.cell_title;
      CustomFontTextView cellTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellTitle == null) {
        break missingId;
      }

      return new CellShoppingListOverviewBinding((LinearLayout) rootView, cellBadge, cellDetail,
          cellTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CellShoppingListOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellShoppingListOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_shopping_list_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
