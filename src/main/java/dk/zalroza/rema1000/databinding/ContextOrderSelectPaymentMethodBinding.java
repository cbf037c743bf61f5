/*
 * Binds a ConstraintLayout view tree with four required children (two CustomFontButton and two
 * CustomFontTextView) to public final fields. inflate builds the tree from
 * LayoutIds.context_order_select_payment_method and always passes it to bind. bind resolves the
 * children in a fixed order and throws a NullPointerException naming the first id it cannot find.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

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

public final class ContextOrderSelectPaymentMethodBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton selectPaymentMethodCreditCard;

  @NonNull
  public final CustomFontButton selectPaymentMethodMobilepay;

  @NonNull
  public final CustomFontTextView selectPaymentMethodText;

  @NonNull
  public final CustomFontTextView selectPaymentMethodTitle;

  /**
   * Private, so bind is the only way in, and every argument has already passed its null check
   * there.
   */
  private ContextOrderSelectPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton selectPaymentMethodCreditCard,
      @NonNull CustomFontButton selectPaymentMethodMobilepay,
      @NonNull CustomFontTextView selectPaymentMethodText,
      @NonNull CustomFontTextView selectPaymentMethodTitle) {
    this.rootView = rootView;
    this.selectPaymentMethodCreditCard = selectPaymentMethodCreditCard;
    this.selectPaymentMethodMobilepay = selectPaymentMethodMobilepay;
    this.selectPaymentMethodText = selectPaymentMethodText;
    this.selectPaymentMethodTitle = selectPaymentMethodTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextOrderSelectPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached, and the caller has to add getRoot to a hierarchy
    // before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextOrderSelectPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the layout root, which bind needs
    // as its rootView; parent, if given, only supplies layout params.
    View root = inflater.inflate(LayoutIds.context_order_select_payment_method, parent, false);
    if (attachToParent) {
      // A true flag requires a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextOrderSelectPaymentMethodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The check order decides which id is reported: if both buttons are missing, the credit card
      // id is named because it is checked first.
      id = ResourceIds.select_payment_method_credit_card;
      // findChildViewById is generic, so a child with this id but of another class fails with
      // ClassCastException at this assignment instead of yielding null.
      CustomFontButton selectPaymentMethodCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentMethodCreditCard == null) {
        break missingId;
      }

      id = ResourceIds.select_payment_method_mobilepay;
      CustomFontButton selectPaymentMethodMobilepay = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentMethodMobilepay == null) {
        break missingId;
      }

      id = ResourceIds.select_payment_method_text;
      CustomFontTextView selectPaymentMethodText = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentMethodText == null) {
        break missingId;
      }

      id = ResourceIds.select_payment_method_title;
      CustomFontTextView selectPaymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentMethodTitle == null) {
        break missingId;
      }

      return new ContextOrderSelectPaymentMethodBinding((ConstraintLayout) rootView,
          selectPaymentMethodCreditCard, selectPaymentMethodMobilepay, selectPaymentMethodText,
          selectPaymentMethodTitle);
    }
    // getResourceName turns the numeric id left by the break into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
