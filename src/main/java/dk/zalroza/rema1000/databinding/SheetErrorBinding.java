/*
 * Binds the error sheet layout, whose root is a FrameLayout, to its single required disclaimer
 * view. inflate creates the tree and can attach it to a parent, then calls bind. bind throws a
 * NullPointerException naming the resource if the disclaimer is not found.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.DisclaimerView;

public final class SheetErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DisclaimerView errorDisclaimer;

  private SheetErrorBinding(@NonNull FrameLayout rootView,
      @NonNull DisclaimerView errorDisclaimer) {
    this.rootView = rootView;
    this.errorDisclaimer = errorDisclaimer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetErrorBinding bind(@NonNull View rootView) {
    // With only one required child, a plain if check replaces the labeled block the multi-view
    // bindings use. The id is still resolved to its resource name for the error message.
    int id = ResourceIds.error_disclaimer;
    DisclaimerView errorDisclaimer = ViewBindings.findChildViewById(rootView, id);
    if (errorDisclaimer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout, otherwise this cast throws ClassCastException after the
    // lookup has already passed.
    return new SheetErrorBinding((FrameLayout) rootView, errorDisclaimer);
  }

  @NonNull
  public static SheetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params. When attachToParent is true
    // the root is added explicitly, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.sheet_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
