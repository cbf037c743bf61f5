/*
 * Holds a typed reference to the single button of the drag module view layout, whose root is a
 * FrameLayout. Both inflate overloads inflate the layout and pass it to bind, which finds the
 * button by id. bind builds the holder when the button is found and throws a NullPointerException
 * naming the id when it is not.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;

public final class DragModuleViewButtonBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to FrameLayout, so other root types throw
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomFontButton dragModuleButton;

  private DragModuleViewButtonBinding(@NonNull FrameLayout rootView,
      @NonNull CustomFontButton dragModuleButton) {
    this.rootView = rootView;
    this.dragModuleButton = dragModuleButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DragModuleViewButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DragModuleViewButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. addView attaches it when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.drag_module_view_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DragModuleViewButtonBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always reports drag_module_button.
    missingId: {
      id = ResourceIds.drag_module_button;
      CustomFontButton dragModuleButton = ViewBindings.findChildViewById(rootView, id);
      if (dragModuleButton == null) {
        break missingId;
      }

      // Only reached when the button was found; this is the sole caller of the private
      // constructor.
      return new DragModuleViewButtonBinding((FrameLayout) rootView, dragModuleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
