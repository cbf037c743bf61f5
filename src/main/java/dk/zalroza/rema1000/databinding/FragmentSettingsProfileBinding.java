/*
 * Binds a layout with a ConstraintLayout root to its three required children: a guideline, a
 * progress view and a RecyclerView. inflate builds the tree from LayoutIds.fragmentSettingsProfile
 * and hands the root to bind, which finds the children by ID in that order. The first one missing
 * ends the search with an exception naming its ID.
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

import dk.zalroza.rema1000.widget.ProgressView;

public final class FragmentSettingsProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final ProgressView profileProgressView;

  @NonNull
  public final RecyclerView profileRecyclerView;

  private FragmentSettingsProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline marginContentBottom, @NonNull ProgressView profileProgressView,
      @NonNull RecyclerView profileRecyclerView) {
    this.rootView = rootView;
    this.marginContentBottom = marginContentBottom;
    this.profileProgressView = profileProgressView;
    this.profileRecyclerView = profileRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below, so bind always receives the inflated root; attachToParent true also
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragmentSettingsProfile, parent, false/* attachToParent */);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsProfileBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup exits this block with id still holding that view's ID. For example, if
    // profileProgressView is absent, id stays at ResourceIds.profileProgressView and the
    // RecyclerView is never looked up.
    missingId: {
      id = ResourceIds.marginContentBottom;
      Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom != null) {
        id = ResourceIds.profileProgressView;
        ProgressView profileProgressView = ViewBindings.findChildViewById(rootView, id);
        if (profileProgressView != null) {
          id = ResourceIds.profileRecyclerView;
          RecyclerView profileRecyclerView = ViewBindings.findChildViewById(rootView, id);
          if (profileRecyclerView != null) {
            // The ConstraintLayout cast happens only after all three views are found.
            return new FragmentSettingsProfileBinding((ConstraintLayout) rootView, marginContentBottom, profileProgressView, profileRecyclerView);
          }
        }
      }
    }
    // Turns the ID left in id into its resource name, so the exception states which required view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
