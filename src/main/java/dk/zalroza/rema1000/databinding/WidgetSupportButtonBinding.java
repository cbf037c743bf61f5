/*
 * Typed holder for a support button widget: a badge and an image button found under one root view.
 * bind returns a binding only when both are present and otherwise throws naming the missing id.
 * inflate attaches the layout into a parent and binds the parent itself.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import dk.zalroza.rema1000.widget.Badge;

public final class WidgetSupportButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Badge supportWidgetBadge;

  @NonNull
  public final AppCompatImageButton supportWidgetButton;

  private WidgetSupportButtonBinding(@NonNull final View rootView,
      @NonNull final Badge supportWidgetBadge,
      @NonNull final AppCompatImageButton supportWidgetButton) {
    this.rootView = rootView;
    this.supportWidgetBadge = supportWidgetBadge;
    this.supportWidgetButton = supportWidgetButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSupportButtonBinding bind(@NonNull final View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // The badge is searched first, so if both views are missing only the badge's resource name
    // appears in the exception.
    missingId: {
      id = ResourceIds.supportWidgetBadge;
      final Badge supportWidgetBadge = ViewBindings.findChildViewById(rootView, id);
      if (supportWidgetBadge == null) {
        break missingId;
      }

      id = ResourceIds.supportWidgetButton;
      final AppCompatImageButton supportWidgetButton = ViewBindings.findChildViewById(rootView, id);
      if (supportWidgetButton == null) {
        break missingId;
      }

      return new WidgetSupportButtonBinding(rootView, supportWidgetBadge, supportWidgetButton);
    }
    // Reached only after a break, with id holding the lookup that returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetSupportButtonBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // Parent must be non-null because it serves as the inflate target and the binding root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(LayoutIds.supportButton, parent);
    return bind(parent);
  }
}
