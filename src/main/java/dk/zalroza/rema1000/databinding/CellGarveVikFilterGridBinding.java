/*
 * Wraps an inflated filter grid cell, a SquareFrameLayout root holding an image and a name text
 * view, as one object with typed fields. Both inflate overloads inflate the layout unattached, add
 * it to the parent only when asked, then hand the root to bind. Callers can also use bind directly
 * on a view that is already inflated. bind finds the two children by resource id and throws a
 * NullPointerException naming the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.view.SquareFrameLayout;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellGarveVikFilterGridBinding implements ViewBinding {
  @NonNull
  private final SquareFrameLayout rootView;

  @NonNull
  public final AppCompatImageView cellFilterImage;

  @NonNull
  public final CustomFontTextView cellFilterName;

  private CellGarveVikFilterGridBinding(@NonNull SquareFrameLayout rootView,
      @NonNull AppCompatImageView cellFilterImage, @NonNull CustomFontTextView cellFilterName) {
    this.rootView = rootView;
    this.cellFilterImage = cellFilterImage;
    this.cellFilterName = cellFilterName;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGarveVikFilterGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout parameters from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGarveVikFilterGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root gets matching layout parameters; attaching
    // happens separately below, and attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(LayoutIds.cell_virtual_store_filter_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGarveVikFilterGridBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = ResourceIds.cell_filter_image;
      AppCompatImageView cellFilterImage = ViewBindings.findChildViewById(rootView, id);
      if (cellFilterImage == null) {
        break missingId;
      }

      id = ResourceIds.cell_filter_name;
      CustomFontTextView cellFilterName = ViewBindings.findChildViewById(rootView, id);
      if (cellFilterName == null) {
        break missingId;
      }

      return new CellGarveVikFilterGridBinding((SquareFrameLayout) rootView, cellFilterImage,
          cellFilterName);
    }
    // id still holds the lookup that failed, so the message names the first missing child, e.g.
    // the name view when only the image was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
