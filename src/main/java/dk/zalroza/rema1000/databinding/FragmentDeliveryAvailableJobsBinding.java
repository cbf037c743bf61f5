/*
 * Wraps a layout whose top view is itself a RecyclerView, so bind needs no child lookups. bind
 * checks the root for null and casts it, and that one object serves as both the root and
 * availableJobsRecyclerView. A root of any other class makes bind throw ClassCastException.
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

public final class FragmentDeliveryAvailableJobsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView availableJobsRecyclerView;

  private FragmentDeliveryAvailableJobsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView availableJobsRecyclerView) {
    this.rootView = rootView;
    this.availableJobsRecyclerView = availableJobsRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryAvailableJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryAvailableJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the RecyclerView rather than the parent. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragmentDeliveryAvailableJobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryAvailableJobsBinding bind(@NonNull View rootView) {
    // Explicit check despite @NonNull: a null root fails here with the message "rootView" instead
    // of inside the cast or constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView availableJobsRecyclerView = (RecyclerView) rootView;

    return new FragmentDeliveryAvailableJobsBinding((RecyclerView) rootView,
        availableJobsRecyclerView);
  }
}
