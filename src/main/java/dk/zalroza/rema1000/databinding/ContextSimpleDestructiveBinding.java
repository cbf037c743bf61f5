/*
 * Binds the context_simple_destructive layout the same way the simple context binding does. It
 * looks up the same three ids, context_button, context_text and context_title, and exposes them as
 * a button and two text views; only the inflated layout and the class differ. A missing id ends
 * bind with a NullPointerException naming it, so callers either get every field set or get no
 * binding.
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

public final class ContextSimpleDestructiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontButton contextButton;

  @NonNull
  public final CustomFontTextView contextText;

  @NonNull
  public final CustomFontTextView contextTitle;

  /**
   * Private, and reached only from bind after all three views are found.
   */
  private ContextSimpleDestructiveBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontButton contextButton, @NonNull CustomFontTextView contextText,
      @NonNull CustomFontTextView contextTitle) {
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
  public static ContextSimpleDestructiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextSimpleDestructiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root that bind expects;
    // attaching is done afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.context_simple_destructive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextSimpleDestructiveBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the error below can name the missing view.
    int id;
    missingId: {
      // Lookups stop at the first miss; if the button and the title are both absent, the error
      // names context_button.
      id = ResourceIds.context_button;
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

      // The root must be a LinearLayout for this cast to succeed.
      return new ContextSimpleDestructiveBinding((LinearLayout) rootView, contextButton,
          contextText, contextTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
