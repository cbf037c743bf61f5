/*
 * Binds the six required children of the context_delivery_premature_shopping layout under a
 * ConstraintLayout root: two CustomFontButton buttons and four CustomFontTextView texts. Both
 * inflate overloads end in bind. bind can also be called on a view inflated elsewhere. bind finds
 * the children by id in a fixed order and builds the binding through the private constructor only
 * after every lookup has returned a view. Otherwise it throws a NullPointerException that carries
 * the resource name of the first missing id.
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
 * Set only by the private constructor that bind calls, so no field of a returned binding is null.
 */
public final class ContextDeliveryPrematureShoppingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton prematureShoppingConfirm;

  /**
   * The three numbered text fields are separate required views. bind checks them in order 1, 2, 3.
   */
  @NonNull
  public final CustomFontTextView prematureShoppingText1;

  @NonNull
  public final CustomFontTextView prematureShoppingText2;

  @NonNull
  public final CustomFontTextView prematureShoppingText3;

  @NonNull
  public final CustomFontTextView prematureShoppingTitle;

  @NonNull
  public final CustomFontButton prematureShoppingWait;

  private ContextDeliveryPrematureShoppingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton prematureShoppingConfirm,
      @NonNull CustomFontTextView prematureShoppingText1,
      @NonNull CustomFontTextView prematureShoppingText2,
      @NonNull CustomFontTextView prematureShoppingText3,
      @NonNull CustomFontTextView prematureShoppingTitle,
      @NonNull CustomFontButton prematureShoppingWait) {
    this.rootView = rootView;
    this.prematureShoppingConfirm = prematureShoppingConfirm;
    this.prematureShoppingText1 = prematureShoppingText1;
    this.prematureShoppingText2 = prematureShoppingText2;
    this.prematureShoppingText3 = prematureShoppingText3;
    this.prematureShoppingTitle = prematureShoppingTitle;
    this.prematureShoppingWait = prematureShoppingWait;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextDeliveryPrematureShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextDeliveryPrematureShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so the returned view is always the layout
    // root. bind needs this because it casts that view to ConstraintLayout.
    View root = inflater.inflate(LayoutIds.context_delivery_premature_shopping, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true. Otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextDeliveryPrematureShoppingBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so it still names the failed lookup once control breaks
    // out.
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = ResourceIds.premature_shopping_confirm;
      CustomFontButton prematureShoppingConfirm = (CustomFontButton) ViewBindings.findChildViewById(rootView, id);
      if (prematureShoppingConfirm == null) {
        break missingId;
      }

      // The lookups stop at the first miss. If both text1 and the wait button were missing, only
      // premature_shopping_text1 would appear in the exception, because its check runs earlier.
      id = ResourceIds.premature_shopping_text1;
      CustomFontTextView prematureShoppingText1 = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (prematureShoppingText1 == null) {
        break missingId;
      }

      id = ResourceIds.premature_shopping_text2;
      CustomFontTextView prematureShoppingText2 = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (prematureShoppingText2 == null) {
        break missingId;
      }

      id = ResourceIds.premature_shopping_text3;
      CustomFontTextView prematureShoppingText3 = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (prematureShoppingText3 == null) {
        break missingId;
      }

      id = ResourceIds.premature_shopping_title;
      CustomFontTextView prematureShoppingTitle = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (prematureShoppingTitle == null) {
        break missingId;
      }

      id = ResourceIds.premature_shopping_wait;
      CustomFontButton prematureShoppingWait = (CustomFontButton) ViewBindings.findChildViewById(rootView, id);
      if (prematureShoppingWait == null) {
        break missingId;
      }

      // Reached only when all six views were found. The view given to bind must be a
      // ConstraintLayout, or the cast throws a ClassCastException.
      return new ContextDeliveryPrematureShoppingBinding((ConstraintLayout) rootView,
          prematureShoppingConfirm, prematureShoppingText1, prematureShoppingText2,
          prematureShoppingText3, prematureShoppingTitle, prematureShoppingWait);
    }
    // Resolves the id to its package:type/entry resource name so the message identifies the
    // missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
