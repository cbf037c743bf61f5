/*
 * Binds a payment-validation waiting layout, a ConstraintLayout holding a title, a text and a wait
 * button, to typed fields. Callers either inflate through the overloads, which inflate detached,
 * add to the parent on request and call bind, or bind an existing view directly. bind looks up the
 * button, text and title by id in that order and throws a NullPointerException naming the first
 * missing one. Only after all three are found is the root cast and the binding built.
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

public final class ContextAwaitPaymentValidationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton awaitPaymentValidationButtonWait;

  @NonNull
  public final CustomFontTextView awaitPaymentValidationText;

  @NonNull
  public final CustomFontTextView awaitPaymentValidationTitle;

  private ContextAwaitPaymentValidationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton awaitPaymentValidationButtonWait,
      @NonNull CustomFontTextView awaitPaymentValidationText,
      @NonNull CustomFontTextView awaitPaymentValidationTitle) {
    this.rootView = rootView;
    this.awaitPaymentValidationButtonWait = awaitPaymentValidationButtonWait;
    this.awaitPaymentValidationText = awaitPaymentValidationText;
    this.awaitPaymentValidationTitle = awaitPaymentValidationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextAwaitPaymentValidationBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextAwaitPaymentValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so its return value is always this layout's root,
    // which bind needs.
    View root = inflater.inflate(LayoutIds.context_await_payment_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextAwaitPaymentValidationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The button is searched first, so a layout missing both the button and the title reports
      // the button.
      id = ResourceIds.await_payment_validation_button_wait;
      CustomFontButton awaitPaymentValidationButtonWait = ViewBindings.findChildViewById(rootView, id);
      if (awaitPaymentValidationButtonWait == null) {
        break missingId;
      }

      id = ResourceIds.await_payment_validation_text;
      CustomFontTextView awaitPaymentValidationText = ViewBindings.findChildViewById(rootView, id);
      if (awaitPaymentValidationText == null) {
        break missingId;
      }

      id = ResourceIds.await_payment_validation_title;
      CustomFontTextView awaitPaymentValidationTitle = ViewBindings.findChildViewById(rootView, id);
      if (awaitPaymentValidationTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all three
      // children were found.
      return new ContextAwaitPaymentValidationBinding((ConstraintLayout) rootView,
          awaitPaymentValidationButtonWait, awaitPaymentValidationText, awaitPaymentValidationTitle);
    }
    // Built from the id left by the failed lookup, e.g. await_payment_validation_text when only
    // the button was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
