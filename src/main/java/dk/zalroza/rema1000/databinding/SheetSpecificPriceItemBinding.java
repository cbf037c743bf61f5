/*
 * Binds the specific-price-item sheet layout to its root LinearLayout, the amount text view and
 * the disclaimer view. inflate creates the tree from the layout resource, can add it to a parent,
 * and then calls bind. bind finds both children by id in order and throws a NullPointerException
 * naming the first one it cannot find.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.DisclaimerView;

public final class SheetSpecificPriceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView specificPriceItemAmount;

  @NonNull
  public final DisclaimerView specificPriceItemDisclaimer;

  private SheetSpecificPriceItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView specificPriceItemAmount,
      @NonNull DisclaimerView specificPriceItemDisclaimer) {
    this.rootView = rootView;
    this.specificPriceItemAmount = specificPriceItemAmount;
    this.specificPriceItemDisclaimer = specificPriceItemDisclaimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetSpecificPriceItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the message after the block names the missing view. If
    // the amount view is absent, the disclaimer is never searched and specific_price_item_amount
    // is reported.
    int id;
    missingId: {
      id = ResourceIds.specific_price_item_amount;
      AppCompatTextView specificPriceItemAmount = ViewBindings.findChildViewById(rootView, id);
      if (specificPriceItemAmount == null) {
        break missingId;
      }

      id = ResourceIds.specific_price_item_disclaimer;
      DisclaimerView specificPriceItemDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (specificPriceItemDisclaimer == null) {
        break missingId;
      }

      // Runs only after both lookups succeed. The cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new SheetSpecificPriceItemBinding((LinearLayout) rootView, specificPriceItemAmount,
          specificPriceItemDisclaimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SheetSpecificPriceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetSpecificPriceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params from it without
    // attaching. attachToParent true then adds it below, so that case requires a non-null parent.
    View root = inflater.inflate(LayoutIds.sheet_specific_price_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
