/*
 * Wraps a layout whose root view is itself a RecyclerView: inflate creates the tree and bind casts
 * the root, so both fields refer to that single object and no child lookup happens.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentDeliveryAcceptedJobsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView acceptedJobsRecyclerView;

  private FragmentDeliveryAcceptedJobsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView acceptedJobsRecyclerView) {
    this.rootView = rootView;
    this.acceptedJobsRecyclerView = acceptedJobsRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryAcceptedJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryAcceptedJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_delivery_accepted_jobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nothing is searched by id; binding is a null check and a type check on the root.
   */
  @NonNull
  public static FragmentDeliveryAcceptedJobsBinding bind(@NonNull View rootView) {
    // Without this guard a null would pass the cast and be stored, since casting null never
    // throws; here it fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is any other view type.
    RecyclerView acceptedJobsRecyclerView = (RecyclerView) rootView;

    return new FragmentDeliveryAcceptedJobsBinding((RecyclerView) rootView,
        acceptedJobsRecyclerView);
  }
}
