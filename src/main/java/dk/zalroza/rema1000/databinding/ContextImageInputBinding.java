/*
 * Binds layout LayoutIds.context_image_input to three typed fields: two buttons and a title text
 * view. inflate builds the tree and forwards its root to bind. bind looks up the three ids in
 * order and throws a NullPointerException naming the first one it cannot find. The root has to be
 * a ConstraintLayout, because bind casts it when building the binding.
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

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class ContextImageInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton imageInputButtonCamera;

  @NonNull
  public final CustomFontButton imageInputButtonGallery;

  @NonNull
  public final CustomFontTextView imageInputTitle;

  /**
   * Reachable only from bind, which checks each argument for null first.
   */
  private ContextImageInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton imageInputButtonCamera,
      @NonNull CustomFontButton imageInputButtonGallery,
      @NonNull CustomFontTextView imageInputTitle) {
    this.rootView = rootView;
    this.imageInputButtonCamera = imageInputButtonCamera;
    this.imageInputButtonGallery = imageInputButtonGallery;
    this.imageInputTitle = imageInputTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextImageInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextImageInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new root instead of parent. Attaching is done
    // separately below, and it needs a non-null parent.
    View root = inflater.inflate(LayoutIds.context_image_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextImageInputBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the exception.
    int id;
    // Breaking out of this block leaves id at the lookup that failed and lands on the throw.
    missingId: {
      id = ResourceIds.image_input_button_camera;
      CustomFontButton imageInputButtonCamera = ViewBindings.findChildViewById(rootView, id);
      if (imageInputButtonCamera == null) {
        break missingId;
      }

      id = ResourceIds.image_input_button_gallery;
      CustomFontButton imageInputButtonGallery = ViewBindings.findChildViewById(rootView, id);
      if (imageInputButtonGallery == null) {
        break missingId;
      }

      id = ResourceIds.image_input_title;
      CustomFontTextView imageInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageInputTitle == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root of the wrong type
      // surfaces as ClassCastException rather than the missing-view error.
      return new ContextImageInputBinding((ConstraintLayout) rootView, imageInputButtonCamera,
          imageInputButtonGallery, imageInputTitle);
    }
    // Turns the failing numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
