/*
 * Wraps the catalog overview layout, whose ConstraintLayout root holds an error view, a progress
 * view, a list and a bottom guideline, in a typed holder. Both inflate overloads end in bind,
 * which finds every child by id. bind either returns a holder with all fields filled or throws, so
 * no public field is ever null on an instance.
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

import dk.zalroza.rema1000.widget.ErrorView;
import dk.zalroza.rema1000.widget.ProgressView;

public final class FragmentCatalogsOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorView catalogListErrorView;

  @NonNull
  public final ProgressView catalogListProgressView;

  @NonNull
  public final RecyclerView catalogListRecyclerView;

  @NonNull
  public final Guideline marginContentBottom;

  /**
   * Private so that instances only come from bind, after every lookup has succeeded.
   */
  private FragmentCatalogsOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorView catalogListErrorView, @NonNull ProgressView catalogListProgressView,
      @NonNull RecyclerView catalogListRecyclerView, @NonNull Guideline marginContentBottom) {
    this.rootView = rootView;
    this.catalogListErrorView = catalogListErrorView;
    this.catalogListProgressView = catalogListProgressView;
    this.catalogListRecyclerView = catalogListRecyclerView;
    this.marginContentBottom = marginContentBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatalogsOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogsOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here, because the inflater always gets false;
    // attaching happens separately below.
    View root = inflater.inflate(LayoutIds.fragment_catalogs_overview, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogsOverviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the view that was not
    // found. For example, a missing progress view leaves id equal to catalog_list_progress_view.
    missingId: {
      id = ResourceIds.catalog_list_error_view;
      ErrorView catalogListErrorView = ViewBindings.findChildViewById(rootView, id);
      if (catalogListErrorView == null) {
        break missingId;
      }

      id = ResourceIds.catalog_list_progress_view;
      ProgressView catalogListProgressView = ViewBindings.findChildViewById(rootView, id);
      if (catalogListProgressView == null) {
        break missingId;
      }

      id = ResourceIds.catalog_list_recycler_view;
      RecyclerView catalogListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (catalogListRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_bottom;
      Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentCatalogsOverviewBinding((ConstraintLayout) rootView, catalogListErrorView,
          catalogListProgressView, catalogListRecyclerView, marginContentBottom);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
