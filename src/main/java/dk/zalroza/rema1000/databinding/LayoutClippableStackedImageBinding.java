/*
 * Binds two stacked images, a plain ImageView and a ClippableImageView, from a layout whose root
 * is a FrameLayout. inflate builds the layout, attaching it to parent only on request, and hands
 * its root to bind. bind looks up the background, then the fill, and either returns the binding or
 * throws naming the missing id.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.ClippableImageView;

public final class LayoutClippableStackedImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView clippableBackground;

  @NonNull
  public final ClippableImageView clippableFill;

  private LayoutClippableStackedImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView clippableBackground, @NonNull ClippableImageView clippableFill) {
    this.rootView = rootView;
    this.clippableBackground = clippableBackground;
    this.clippableFill = clippableFill;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClippableStackedImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClippableStackedImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given and attach set to false, the root receives layout params built by parent
    // but stays detached until addView runs. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(LayoutIds.layout_clippable_stacked_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClippableStackedImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = ResourceIds.clippable_background;
      ImageView clippableBackground = ViewBindings.findChildViewById(rootView, id);
      if (clippableBackground == null) {
        break missingId;
      }

      id = ResourceIds.clippable_fill;
      // Assigning the lookup to ClippableImageView checks its class at runtime. A view of another
      // class with this id throws ClassCastException instead of the missing-view error.
      ClippableImageView clippableFill = ViewBindings.findChildViewById(rootView, id);
      if (clippableFill == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both children are found, so a wrong root type
      // surfaces as ClassCastException, not as a missing id.
      return new LayoutClippableStackedImageBinding((FrameLayout) rootView, clippableBackground,
          clippableFill);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
