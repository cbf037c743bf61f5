/*
 * Wraps an inflated fragment layout and exposes its root and three required children as typed
 * fields. Both inflate overloads end in bind, which looks up each child and builds the binding
 * only when all are present. Otherwise it throws and names the first missing id. The background
 * field is the root view itself rather than a separate child.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentGarveVikGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final ConstraintLayout garveVikGridBackground;

  @NonNull
  public final RecyclerView garveVikGridRecyclerView;

  private FragmentGarveVikGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull Guideline marginContentTop,
      @NonNull ConstraintLayout garveVikGridBackground,
      @NonNull RecyclerView garveVikGridRecyclerView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.marginContentTop = marginContentTop;
    this.garveVikGridBackground = garveVikGridBackground;
    this.garveVikGridRecyclerView = garveVikGridRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGarveVikGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGarveVikGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_virtual_store_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGarveVikGridBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = ResourceIds.btn_back;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_top;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      // The background is the root cast, not a lookup, so it is the same object getRoot returns. A
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout garveVikGridBackground = (ConstraintLayout) rootView;

      id = ResourceIds.virtual_store_grid_recycler_view;
      RecyclerView garveVikGridRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (garveVikGridRecyclerView == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new FragmentGarveVikGridBinding((ConstraintLayout) rootView, btnBack,
          marginContentTop, garveVikGridBackground, garveVikGridRecyclerView);
    }
    // The break always follows the failed lookup at once, so id still holds that lookup's id.
    // getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
