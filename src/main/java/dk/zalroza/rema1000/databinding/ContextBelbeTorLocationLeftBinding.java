/*
 * Gives typed access to a layout with a ConstraintLayout root that holds an OK button, a body text
 * and a title. inflate loads the layout and hands its root to bind. bind resolves the three
 * children in a fixed order and returns a binding only when all are present; otherwise it throws
 * and names the first id it could not find.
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

public final class ContextBelbeTorLocationLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton belbeTorLocationLeftOk;

  @NonNull
  public final CustomFontTextView belbeTorLocationLeftText;

  @NonNull
  public final CustomFontTextView belbeTorLocationLeftTitle;

  /**
   * Only bind calls this, after each of the three views has passed its null check.
   */
  private ContextBelbeTorLocationLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton belbeTorLocationLeftOk,
      @NonNull CustomFontTextView belbeTorLocationLeftText,
      @NonNull CustomFontTextView belbeTorLocationLeftTitle) {
    this.rootView = rootView;
    this.belbeTorLocationLeftOk = belbeTorLocationLeftOk;
    this.belbeTorLocationLeftText = belbeTorLocationLeftText;
    this.belbeTorLocationLeftTitle = belbeTorLocationLeftTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextBelbeTorLocationLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextBelbeTorLocationLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater take layout params from it
    // without adding the view; the conditional addView then attaches it, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(LayoutIds.contextBelbeTorLocationLeft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextBelbeTorLocationLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run button, text, title, and that order decides which id is reported when
      // several views are absent; with both text and title missing, the text's id is named.
      id = ResourceIds.belbeTorLocationLeftOk;
      CustomFontButton belbeTorLocationLeftOk = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorLocationLeftOk == null) {
        break missingId;
      }

      id = ResourceIds.belbeTorLocationLeftText;
      CustomFontTextView belbeTorLocationLeftText = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorLocationLeftText == null) {
        break missingId;
      }

      id = ResourceIds.belbeTorLocationLeftTitle;
      CustomFontTextView belbeTorLocationLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorLocationLeftTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ContextBelbeTorLocationLeftBinding((ConstraintLayout) rootView,
          belbeTorLocationLeftOk, belbeTorLocationLeftText, belbeTorLocationLeftTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
