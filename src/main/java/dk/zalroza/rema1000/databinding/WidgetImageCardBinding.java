/*
 * Binds an image card layout of a delete button, an image view and a zoom icon to typed fields.
 * inflate attaches the layout's views to the given parent and binds that parent. bind looks up
 * delete, image and zoom in that order, returning a full binding or throwing with the name of the
 * first missing ID.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Image card with delete button and zoom icon */
public final class WidgetImageCardBinding implements ViewBinding {
  /**
   * The view the lookups ran against; after inflate, the parent passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton imageCardButtonDelete;

  @NonNull
  public final AppCompatImageView imageCardImageView;

  @NonNull
  public final AppCompatImageView imageCardZoom;

  /**
   * Private so that a binding is built only by bind, after all three views were found.
   */
  private WidgetImageCardBinding(@NonNull View rootView,
      @NonNull AppCompatImageButton imageCardButtonDelete,
      @NonNull AppCompatImageView imageCardImageView, @NonNull AppCompatImageView imageCardZoom) {
    this.rootView = rootView;
    this.imageCardButtonDelete = imageCardButtonDelete;
    this.imageCardImageView = imageCardImageView;
    this.imageCardZoom = imageCardZoom;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast on null, since the @NonNull annotation is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views join parent as children, so binding parent finds them.
    inflater.inflate(LayoutIds.widget_image_card, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetImageCardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = ResourceIds.image_card_button_delete;
      AppCompatImageButton imageCardButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (imageCardButtonDelete == null) {
        break missingId;
      }

      // Example: with the image view absent, id holds image_card_image_view when the block is
      // left, and the zoom lookup is skipped.
      id = ResourceIds.image_card_image_view;
      AppCompatImageView imageCardImageView = ViewBindings.findChildViewById(rootView, id);
      if (imageCardImageView == null) {
        break missingId;
      }

      id = ResourceIds.image_card_zoom;
      AppCompatImageView imageCardZoom = ViewBindings.findChildViewById(rootView, id);
      if (imageCardZoom == null) {
        break missingId;
      }

      // Reached only when all three views were found.
      return new WidgetImageCardBinding(rootView, imageCardButtonDelete, imageCardImageView,
          imageCardZoom);
    }
    // The resource name of the failing ID, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
