/*
 * Binds an image-with-badge layout, a CustomFontTextView badge and an AppCompatImageView, to typed
 * fields. inflate attaches the layout's views to the given parent and binds that parent. bind
 * looks up the badge and then the image, returning a full binding or throwing with the name of the
 * first missing ID.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

/** Image button with a badge */
public final class WidgetBadgedImageButtonBinding implements ViewBinding {
  /**
   * Either the parent passed to inflate or whatever view was handed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomFontTextView badgedImageButtonBadge;

  @NonNull
  public final AppCompatImageView badgedImageButtonImage;

  /**
   * Private so that a binding exists only once bind has found both views.
   */
  private WidgetBadgedImageButtonBinding(@NonNull View rootView,
      @NonNull CustomFontTextView badgedImageButtonBadge,
      @NonNull AppCompatImageView badgedImageButtonImage) {
    this.rootView = rootView;
    this.badgedImageButtonBadge = badgedImageButtonBadge;
    this.badgedImageButtonImage = badgedImageButtonImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBadgedImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected here because @NonNull is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent makes the layout's views its children, so bind(parent) can find them.
    inflater.inflate(LayoutIds.widget_badged_image_button, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetBadgedImageButtonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = ResourceIds.badged_image_button_badge;
      CustomFontTextView badgedImageButtonBadge = ViewBindings.findChildViewById(rootView, id);
      if (badgedImageButtonBadge == null) {
        break missingId;
      }

      // Reached only when the badge was found; id now names the image in case it is the one
      // missing.
      id = ResourceIds.badged_image_button_image;
      AppCompatImageView badgedImageButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (badgedImageButtonImage == null) {
        break missingId;
      }

      return new WidgetBadgedImageButtonBinding(rootView, badgedImageButtonBadge,
          badgedImageButtonImage);
    }
    // The message names the ID that failed, resolved to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
