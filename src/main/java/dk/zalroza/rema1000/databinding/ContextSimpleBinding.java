/*
 * Binds the simple context layout. inflate creates the layout and hands it to bind, which finds a
 * button, a body text and a title under the root LinearLayout and returns them as final fields, or
 * throws a NullPointerException naming the first id it could not find.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class ContextSimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontButton contextButton;

  @NonNull
  public final CustomFontTextView contextText;

  @NonNull
  public final CustomFontTextView contextTitle;

  /**
   * Private; bind is its only caller and passes only non-null views.
   */
  private ContextSimpleBinding(@NonNull LinearLayout rootView, @NonNull CustomFontButton contextButton,
      @NonNull CustomFontTextView contextText, @NonNull CustomFontTextView contextTitle) {
    this.rootView = rootView;
    this.contextButton = contextButton;
    this.contextText = contextText;
    this.contextTitle = contextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params. When attaching, the root is added by addView so that
   * bind still gets the layout root and not the parent, which means parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static ContextSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.context_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextSimpleBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the error below can name the missing view.
    int id;
    missingId: {
      id = ResourceIds.context_button;
      // The result of findChildViewById is cast to the declared type, so a view with this id but
      // of another class fails with ClassCastException instead of returning null.
      CustomFontButton contextButton = ViewBindings.findChildViewById(rootView, id);
      if (contextButton == null) {
        break missingId;
      }

      id = ResourceIds.context_text;
      CustomFontTextView contextText = ViewBindings.findChildViewById(rootView, id);
      if (contextText == null) {
        break missingId;
      }

      id = ResourceIds.context_title;
      CustomFontTextView contextTitle = ViewBindings.findChildViewById(rootView, id);
      if (contextTitle == null) {
        break missingId;
      }

      return new ContextSimpleBinding((LinearLayout) rootView, contextButton, contextText,
          contextTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
