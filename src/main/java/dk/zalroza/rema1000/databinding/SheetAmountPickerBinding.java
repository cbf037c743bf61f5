/*
 * Binds the amount-picker sheet layout to its root LinearLayout, the picker widget and the amount
 * text view. inflate creates the tree from the layout resource and can add it to a parent before
 * calling bind. bind finds both children by id and throws a NullPointerException naming the first
 * one that is absent.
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

import dk.zalroza.rema1000.widget.AmountPickerWidget;

public final class SheetAmountPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AmountPickerWidget amountPicker;

  @NonNull
  public final AppCompatTextView amountPickerAmount;

  private SheetAmountPickerBinding(@NonNull LinearLayout rootView,
      @NonNull AmountPickerWidget amountPicker, @NonNull AppCompatTextView amountPickerAmount) {
    this.rootView = rootView;
    this.amountPicker = amountPicker;
    this.amountPickerAmount = amountPickerAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetAmountPickerBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the exception after the block names the missing view. If
    // amount_picker is absent, the amount text is never searched and the message names
    // amount_picker.
    int id;
    missingId: {
      id = ResourceIds.amount_picker;
      AmountPickerWidget amountPicker = ViewBindings.findChildViewById(rootView, id);
      if (amountPicker == null) {
        break missingId;
      }

      id = ResourceIds.amount_picker_amount;
      AppCompatTextView amountPickerAmount = ViewBindings.findChildViewById(rootView, id);
      if (amountPickerAmount == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast fails with ClassCastException if the root
      // is not a LinearLayout.
      return new SheetAmountPickerBinding((LinearLayout) rootView, amountPicker,
          amountPickerAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SheetAmountPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetAmountPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false. Adding to the
    // parent happens below, so passing attachToParent true with a null parent fails.
    View root = inflater.inflate(LayoutIds.sheet_amount_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
