/*
 * Wraps the drag_module_view_label layout, whose root is a FrameLayout holding one
 * CustomFontTextView. Callers either inflate the layout or pass in an existing root to bind. Both
 * routes end in bind, which looks up the label by id and either builds the binding or throws. The
 * result holds the root and the label.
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

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class DragModuleViewLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomFontTextView dragModuleLabel;

  private DragModuleViewLabelBinding(@NonNull FrameLayout rootView,
      @NonNull CustomFontTextView dragModuleLabel) {
    this.rootView = rootView;
    this.dragModuleLabel = dragModuleLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DragModuleViewLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DragModuleViewLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false with the parent lets the parent supply layout params without attaching.
    // Attaching then happens only through addView, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.drag_module_view_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DragModuleViewLabelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view so it can be reported.
    int id;
    missingId: {
      id = ResourceIds.drag_module_label;
      CustomFontTextView dragModuleLabel = ViewBindings.findChildViewById(rootView, id);
      if (dragModuleLabel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DragModuleViewLabelBinding((FrameLayout) rootView, dragModuleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
