/*
 * Binds an AppCompatTextView and a plain View from a layout inflated straight into a caller's
 * container. inflate attaches the layout to parent and binds parent itself, so getRoot returns the
 * caller's container. bind finds the digit view, then the dot, and throws naming the first one
 * missing.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

public final class LayoutCodeInputDigetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView inputDigit;

  @NonNull
  public final View inputDot;

  private LayoutCodeInputDigetBinding(@NonNull View rootView,
      @NonNull AppCompatTextView inputDigit, @NonNull View inputDot) {
    this.rootView = rootView;
    this.inputDigit = inputDigit;
    this.inputDot = inputDot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCodeInputDigetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because it becomes the binding root; null fails here with the message
    // "parent".
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(LayoutIds.layout_code_input_diget, parent);
    return LayoutCodeInputDigetBinding.bind(parent);
  }

  @NonNull
  public static LayoutCodeInputDigetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = ResourceIds.input_digit;
      AppCompatTextView inputDigit = ViewBindings.findChildViewById(rootView, id);
      if (inputDigit == null) {
        break missingId;
      }

      id = ResourceIds.input_dot;
      View inputDot = ViewBindings.findChildViewById(rootView, id);
      if (inputDot == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root is kept as a plain View without a cast.
      return new LayoutCodeInputDigetBinding(rootView, inputDigit, inputDot);
    }
    // A layout with the digit view but no dot reports the resource name of ResourceIds.input_dot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
