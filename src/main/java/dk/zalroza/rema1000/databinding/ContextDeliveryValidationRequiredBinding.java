/*
 * Binds the validation-required layout to typed fields, holding its root ConstraintLayout, two
 * text views and a button. The inflate overloads inflate the layout and pass the result to bind.
 * bind looks up the three children in order and builds the instance only when all are present.
 * Otherwise it throws a NullPointerException naming the first missing id.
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

/**
 * Only bind creates instances, so the three view fields are always non-null once an instance
 * exists.
 */
public final class ContextDeliveryValidationRequiredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView validationRequiredText;

  @NonNull
  public final CustomFontTextView validationRequiredTitle;

  @NonNull
  public final CustomFontButton validationRequiredValidate;

  private ContextDeliveryValidationRequiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView validationRequiredText,
      @NonNull CustomFontTextView validationRequiredTitle,
      @NonNull CustomFontButton validationRequiredValidate) {
    this.rootView = rootView;
    this.validationRequiredText = validationRequiredText;
    this.validationRequiredTitle = validationRequiredTitle;
    this.validationRequiredValidate = validationRequiredValidate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextDeliveryValidationRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attaching, so the caller must add getRoot
    // to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextDeliveryValidationRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes layout params, and the check below does the
    // attaching so the root is added at most once.
    View root = inflater.inflate(LayoutIds.context_delivery_validation_required, parent, false);
    // When this is true, parent must not be null, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextDeliveryValidationRequiredBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing leaves the block with the id of the missing view.
    int id;
    // Any null lookup breaks out with id set to that view's id, so the three checks report the
    // first of text, title and validate that is missing.
    missingId: {
      id = ResourceIds.validation_required_text;
      CustomFontTextView validationRequiredText = ViewBindings.findChildViewById(rootView, id);
      if (validationRequiredText == null) {
        break missingId;
      }

      id = ResourceIds.validation_required_title;
      CustomFontTextView validationRequiredTitle = ViewBindings.findChildViewById(rootView, id);
      if (validationRequiredTitle == null) {
        break missingId;
      }

      id = ResourceIds.validation_required_validate;
      CustomFontButton validationRequiredValidate = ViewBindings.findChildViewById(rootView, id);
      if (validationRequiredValidate == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout, even
      // when all three children were found.
      return new ContextDeliveryValidationRequiredBinding((ConstraintLayout) rootView,
          validationRequiredText, validationRequiredTitle, validationRequiredValidate);
    }
    // The numeric id becomes a readable resource name, ending with id/validation_required_validate
    // if only the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
