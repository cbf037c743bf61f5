/*
 * Binds the simple message layout. The inflate overloads inflate context_simple_message and pass
 * the root to bind, which resolves a message button, text and title by id and stores them in final
 * fields of an immutable binding. If any of the three is absent, bind throws a
 * NullPointerException whose message carries that id's resource name, so a partially filled
 * binding is never returned.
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

public final class ContextSimpleMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontButton simpleMessageButton;

  @NonNull
  public final CustomFontTextView simpleMessageText;

  @NonNull
  public final CustomFontTextView simpleMessageTitle;

  /**
   * Private; instances come only from bind.
   */
  private ContextSimpleMessageBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontButton simpleMessageButton,
      @NonNull CustomFontTextView simpleMessageText,
      @NonNull CustomFontTextView simpleMessageTitle) {
    this.rootView = rootView;
    this.simpleMessageButton = simpleMessageButton;
    this.simpleMessageText = simpleMessageText;
    this.simpleMessageTitle = simpleMessageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextSimpleMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextSimpleMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, and passing parent gives the root
    // its layout params. With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds.context_simple_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextSimpleMessageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the error below can name the missing view.
    int id;
    missingId: {
      id = ResourceIds.simple_message_button;
      CustomFontButton simpleMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (simpleMessageButton == null) {
        break missingId;
      }

      id = ResourceIds.simple_message_text;
      CustomFontTextView simpleMessageText = ViewBindings.findChildViewById(rootView, id);
      if (simpleMessageText == null) {
        break missingId;
      }

      // Last lookup; if only the title is missing, the button and text found above are discarded
      // and the error names simple_message_title.
      id = ResourceIds.simple_message_title;
      CustomFontTextView simpleMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (simpleMessageTitle == null) {
        break missingId;
      }

      return new ContextSimpleMessageBinding((LinearLayout) rootView, simpleMessageButton,
          simpleMessageText, simpleMessageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
