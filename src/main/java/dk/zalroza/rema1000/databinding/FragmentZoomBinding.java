/*
 * Holds typed references to the four child views of the zoom layout so callers avoid repeated id
 * lookups. Both inflate overloads create the layout and pass its root to bind. bind resolves each
 * child by id, then either returns a populated binding or throws naming the first id it could not
 * find. The fields are final, and getRoot returns the ConstraintLayout that bind received.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentZoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView zoomBackground;

  @NonNull
  public final View zoomBackgroundOverlay;

  @NonNull
  public final AppCompatImageButton zoomClose;

  @NonNull
  public final AppCompatImageView zoomImage;

  private FragmentZoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView zoomBackground, @NonNull View zoomBackgroundOverlay,
      @NonNull AppCompatImageButton zoomClose, @NonNull AppCompatImageView zoomImage) {
    this.rootView = rootView;
    this.zoomBackground = zoomBackground;
    this.zoomBackgroundOverlay = zoomBackgroundOverlay;
    this.zoomClose = zoomClose;
    this.zoomImage = zoomImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root rather than
    // parent, and that root is what bind must receive; parent is still used to build layout
    // params. When attachToParent is true, parent must be non-null, otherwise addView below
    // throws.
    View root = inflater.inflate(LayoutIds.fragment_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZoomBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = ResourceIds.zoom_background;
      AppCompatImageView zoomBackground = ViewBindings.findChildViewById(rootView, id);
      if (zoomBackground == null) {
        break missingId;
      }

      id = ResourceIds.zoom_background_overlay;
      View zoomBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (zoomBackgroundOverlay == null) {
        break missingId;
      }

      id = ResourceIds.zoom_close;
      AppCompatImageButton zoomClose = ViewBindings.findChildViewById(rootView, id);
      if (zoomClose == null) {
        break missingId;
      }

      id = ResourceIds.zoom_image;
      AppCompatImageView zoomImage = ViewBindings.findChildViewById(rootView, id);
      if (zoomImage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type makes
      // bind throw ClassCastException here, after all four children were found.
      return new FragmentZoomBinding((ConstraintLayout) rootView, zoomBackground,
          zoomBackgroundOverlay, zoomClose, zoomImage);
    }
    // id still holds the constant set just before the failed lookup. If zoom_background and the
    // overlay resolve but zoom_close does not, the message carries the resource name of
    // ResourceIds.zoom_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
