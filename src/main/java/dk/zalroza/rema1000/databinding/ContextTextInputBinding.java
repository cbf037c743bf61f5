/*
 * Holds typed references to the OK button and the edit text of a text input layout whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, which finds each child by id and
 * constructs the holder only when both are present. If either is absent, bind throws a
 * NullPointerException naming the missing id.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;

public final class ContextTextInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton textInputBtnOk;

  @NonNull
  public final AppCompatEditText textInputEditText;

  private ContextTextInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton textInputBtnOk,
      @NonNull AppCompatEditText textInputEditText) {
    this.rootView = rootView;
    this.textInputBtnOk = textInputBtnOk;
    this.textInputEditText = textInputEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for the root's layout params during inflation. It is attached by
   * addView afterwards, and only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ContextTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.context_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextTextInputBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup returns null and breaks the block, this still names
    // the view that was missing. If the button is missing, the edit text is never searched for.
    int id;
    missingId: {
      id = ResourceIds.text_input_btn_ok;
      CustomFontButton textInputBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (textInputBtnOk == null) {
        break missingId;
      }

      id = ResourceIds.text_input_edit_text;
      AppCompatEditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even when both
      // children were found.
      return new ContextTextInputBinding((ConstraintLayout) rootView, textInputBtnOk,
          textInputEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
