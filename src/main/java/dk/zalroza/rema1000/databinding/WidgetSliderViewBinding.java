/*
 * Typed holder for a slider widget's background, disabled text, left and right texts, and square
 * thumb, all found under one root view. bind looks them up in declaration order and throws with
 * the resource name of the first absent one. inflate attaches the layout into a parent and binds
 * that parent as the root.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import dk.zalroza.rema1000.view.SquareFrameLayout;
import dk.zalroza.rema1000.widget.ClippableTextView;
import dk.zalroza.rema1000.widget.CustomFontTextView;

/**
 * getRoot returns whatever view was passed to bind. When built by inflate, that is the parent view
 * group.
 */
public final class WidgetSliderViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup. The other four
   * fields require their exact widget types.
   */
  @NonNull
  public final View sliderViewBackground;

  @NonNull
  public final CustomFontTextView sliderViewTextDisabled;

  @NonNull
  public final ClippableTextView sliderViewTextLeft;

  @NonNull
  public final ClippableTextView sliderViewTextRight;

  @NonNull
  public final SquareFrameLayout sliderViewThumb;

  private WidgetSliderViewBinding(@NonNull final View rootView,
      @NonNull final View sliderViewBackground,
      @NonNull final CustomFontTextView sliderViewTextDisabled,
      @NonNull final ClippableTextView sliderViewTextLeft,
      @NonNull final ClippableTextView sliderViewTextRight,
      @NonNull final SquareFrameLayout sliderViewThumb) {
    this.rootView = rootView;
    this.sliderViewBackground = sliderViewBackground;
    this.sliderViewTextDisabled = sliderViewTextDisabled;
    this.sliderViewTextLeft = sliderViewTextLeft;
    this.sliderViewTextRight = sliderViewTextRight;
    this.sliderViewThumb = sliderViewThumb;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSliderViewBinding bind(@NonNull final View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // Each null result jumps out of this block with id still set to the failed lookup. Success
    // returns from inside the block, so the throw below runs only for a missing view.
    missingId: {
      id = ResourceIds.sliderViewBackground;
      final View sliderViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (sliderViewBackground == null) {
        break missingId;
      }

      id = ResourceIds.sliderViewTextDisabled;
      final CustomFontTextView sliderViewTextDisabled = ViewBindings.findChildViewById(rootView, id);
      if (sliderViewTextDisabled == null) {
        break missingId;
      }

      id = ResourceIds.sliderViewTextLeft;
      // The left and right texts share the ClippableTextView type but are told apart only by their
      // ids.
      final ClippableTextView sliderViewTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (sliderViewTextLeft == null) {
        break missingId;
      }

      id = ResourceIds.sliderViewTextRight;
      final ClippableTextView sliderViewTextRight = ViewBindings.findChildViewById(rootView, id);
      if (sliderViewTextRight == null) {
        break missingId;
      }

      id = ResourceIds.sliderViewThumb;
      // A view found under this id that is not a SquareFrameLayout fails at this assignment's
      // cast, not through the missing-id path.
      final SquareFrameLayout sliderViewThumb = ViewBindings.findChildViewById(rootView, id);
      if (sliderViewThumb == null) {
        break missingId;
      }

      return new WidgetSliderViewBinding(rootView, sliderViewBackground, sliderViewTextDisabled,
          sliderViewTextLeft, sliderViewTextRight, sliderViewThumb);
    }
    // Turns the failed id into its resource name for the exception text.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetSliderViewBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // Rejects a null parent up front, since it is needed as both the attach target and the root
    // for bind.
    Objects.requireNonNull(parent, "parent");
    // The two-argument overload with a non-null root attaches the new views to parent. They are
    // therefore reachable when parent is bound on the next line.
    inflater.inflate(LayoutIds.sliderView, parent);
    return bind(parent);
  }
}
