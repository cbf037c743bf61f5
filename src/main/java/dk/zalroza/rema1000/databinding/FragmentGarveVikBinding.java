/*
 * Wraps an inflated layout whose root is a ConstraintLayout and gives typed access to four views
 * found under it: a CarouselView, a plain View, an ErrorView and a ProgressView. Both inflate
 * overloads end in bind, which looks up each view by id in a fixed order. It then either builds
 * the binding or throws an exception naming the first id it could not find. The constructor is
 * private and only bind calls it, so every public field of a built binding refers to a view that
 * was actually found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CarouselView;
import dk.zalroza.rema1000.widget.ErrorView;
import dk.zalroza.rema1000.widget.ProgressView;

public final class FragmentGarveVikBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CarouselView garveVikCarousel;

  @NonNull
  public final View garveVikDropShadow;

  @NonNull
  public final ErrorView garveVikErrorView;

  @NonNull
  public final ProgressView garveVikProgressView;

  private FragmentGarveVikBinding(@NonNull ConstraintLayout rootView,
      @NonNull CarouselView garveVikCarousel, @NonNull View garveVikDropShadow,
      @NonNull ErrorView garveVikErrorView, @NonNull ProgressView garveVikProgressView) {
    this.rootView = rootView;
    this.garveVikCarousel = garveVikCarousel;
    this.garveVikDropShadow = garveVikDropShadow;
    this.garveVikErrorView = garveVikErrorView;
    this.garveVikProgressView = garveVikProgressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGarveVikBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGarveVikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the layout's own root is returned and can be handed to bind.
    // A given parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(LayoutIds.fragmentGarveVik, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGarveVikBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Execution only reaches the code after this block through a break, since a complete set of
    // lookups returns from inside it.
    missingId: {
      id = ResourceIds.garveVikCarousel;
      CarouselView garveVikCarousel = ViewBindings.findChildViewById(rootView, id);
      if (garveVikCarousel == null) {
        break missingId;
      }

      id = ResourceIds.garveVikDropShadow;
      View garveVikDropShadow = ViewBindings.findChildViewById(rootView, id);
      if (garveVikDropShadow == null) {
        break missingId;
      }

      id = ResourceIds.garveVikErrorView;
      ErrorView garveVikErrorView = ViewBindings.findChildViewById(rootView, id);
      if (garveVikErrorView == null) {
        break missingId;
      }

      id = ResourceIds.garveVikProgressView;
      ProgressView garveVikProgressView = ViewBindings.findChildViewById(rootView, id);
      if (garveVikProgressView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a ConstraintLayout.
      return new FragmentGarveVikBinding((ConstraintLayout) rootView, garveVikCarousel,
          garveVikDropShadow, garveVikErrorView, garveVikProgressView);
    }
    // id still holds the lookup that failed. For example, if the carousel is found but the drop
    // shadow is not, the message names ResourceIds.garveVikDropShadow in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
