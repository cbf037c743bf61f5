/*
 * Binds three child views under a root: an ImageView, an AppCompatImageView and a CameraX
 * PreviewView. inflate adds the layout into a required parent and binds against that parent, so
 * the parent becomes the root. bind throws an exception naming the first id it cannot find.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScannerMlKitViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView debugImageView;

  @NonNull
  public final AppCompatImageView disabledOverlay;

  @NonNull
  public final PreviewView previewView;

  private ScannerMlKitViewBinding(@NonNull View rootView, @NonNull ImageView debugImageView,
      @NonNull AppCompatImageView disabledOverlay, @NonNull PreviewView previewView) {
    this.rootView = rootView;
    this.debugImageView = debugImageView;
    this.disabledOverlay = disabledOverlay;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The order is debug image, overlay, then preview. findChildViewById returns an unchecked
   * generic result, so a view with the right id but the wrong class fails with ClassCastException
   * at the assignment, not with the missing-view message.
   */
  @NonNull
  public static ScannerMlKitViewBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    missingId: {
      id = ResourceIds.debug_image_view;
      ImageView debugImageView = ViewBindings.findChildViewById(rootView, id);
      if (debugImageView == null) {
        break missingId;
      }

      id = ResourceIds.disabled_overlay;
      AppCompatImageView disabledOverlay = ViewBindings.findChildViewById(rootView, id);
      if (disabledOverlay == null) {
        break missingId;
      }

      id = ResourceIds.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      return new ScannerMlKitViewBinding(rootView, debugImageView, disabledOverlay, previewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * A null parent throws NullPointerException("parent") before inflating. Otherwise the views are
   * attached into parent, and bind searches parent's children.
   */
  @NonNull
  public static ScannerMlKitViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.scanner_ml_kit_view, parent);
    return ScannerMlKitViewBinding.bind(parent);
  }
}
