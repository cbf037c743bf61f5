/*
 * Binds the error view layout to typed fields for its button, header and text. Unlike the other
 * bindings, inflate adds the layout's views directly into the given parent. It then binds that
 * parent, so the parent becomes the binding root. bind requires all three children under the root
 * and throws, naming the first one that is missing.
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

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class LayoutErrorViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomFontButton errorViewButton;

  @NonNull
  public final CustomFontTextView errorViewHeader;

  @NonNull
  public final CustomFontTextView errorViewText;

  private LayoutErrorViewBinding(@NonNull View rootView, @NonNull CustomFontButton errorViewButton,
      @NonNull CustomFontTextView errorViewHeader, @NonNull CustomFontTextView errorViewText) {
    this.rootView = rootView;
    this.errorViewButton = errorViewButton;
    this.errorViewHeader = errorViewHeader;
    this.errorViewText = errorViewText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is rejected here by
    // name rather than failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this overload attaches the inflated views to parent. The lookups below
    // therefore search parent itself, and getRoot returns parent rather than a freshly created
    // view.
    inflater.inflate(LayoutIds.layout_error_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutErrorViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error path with its id.
    int id;
    missingId: {
      id = ResourceIds.error_view_button;
      CustomFontButton errorViewButton = ViewBindings.findChildViewById(rootView, id);
      if (errorViewButton == null) {
        break missingId;
      }

      id = ResourceIds.error_view_header;
      CustomFontTextView errorViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (errorViewHeader == null) {
        break missingId;
      }

      id = ResourceIds.error_view_text;
      CustomFontTextView errorViewText = ViewBindings.findChildViewById(rootView, id);
      if (errorViewText == null) {
        break missingId;
      }

      // No cast is applied, so any View that holds the three children can serve as the root.
      return new LayoutErrorViewBinding(rootView, errorViewButton, errorViewHeader, errorViewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
