/*
 * Binds an amount picker layout of four views to typed fields: a minus button, a NumberPicker, a
 * plus button and an AmountIndicatorWidget. inflate adds the layout's views into the supplied
 * parent and calls bind on it, so the parent is the root. bind resolves the IDs in the order
 * minus, number picker, plus, progress, and throws with the name of the first one it cannot find.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shawnlin.numberpicker.NumberPicker;

import dk.zalroza.rema1000.widget.AmountIndicatorWidget;

/** Increase and decrease amount picker */
public final class WidgetAmountPickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton amountPickerMinus;

  @NonNull
  public final NumberPicker amountPickerNumberPicker;

  @NonNull
  public final AppCompatImageButton amountPickerPlus;

  /**
   * findChildViewById is generic, so a view with this ID but of another type would fail this
   * assignment with a ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final AmountIndicatorWidget amountPickerProgress;

  /**
   * Private; only bind constructs it, after every lookup has returned a view.
   */
  private WidgetAmountPickerBinding(@NonNull View rootView,
      @NonNull AppCompatImageButton amountPickerMinus,
      @NonNull NumberPicker amountPickerNumberPicker,
      @NonNull AppCompatImageButton amountPickerPlus,
      @NonNull AmountIndicatorWidget amountPickerProgress) {
    this.rootView = rootView;
    this.amountPickerMinus = amountPickerMinus;
    this.amountPickerNumberPicker = amountPickerNumberPicker;
    this.amountPickerPlus = amountPickerPlus;
    this.amountPickerProgress = amountPickerProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAmountPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so a null parent fails here with the message parent before
    // inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent the views are attached to it, so the lookups in bind search the
    // parent's children.
    inflater.inflate(LayoutIds.widget_amount_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetAmountPickerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // Example: if only the plus button is absent, minus and number picker are found, id is set
      // to amount_picker_plus, the block is left, and the progress ID is never checked.
      id = ResourceIds.amount_picker_minus;
      AppCompatImageButton amountPickerMinus = ViewBindings.findChildViewById(rootView, id);
      if (amountPickerMinus == null) {
        break missingId;
      }

      id = ResourceIds.amount_picker_number_picker;
      NumberPicker amountPickerNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (amountPickerNumberPicker == null) {
        break missingId;
      }

      id = ResourceIds.amount_picker_plus;
      AppCompatImageButton amountPickerPlus = ViewBindings.findChildViewById(rootView, id);
      if (amountPickerPlus == null) {
        break missingId;
      }

      id = ResourceIds.amount_picker_progress;
      AmountIndicatorWidget amountPickerProgress = ViewBindings.findChildViewById(rootView, id);
      if (amountPickerProgress == null) {
        break missingId;
      }

      return new WidgetAmountPickerBinding(rootView, amountPickerMinus, amountPickerNumberPicker,
          amountPickerPlus, amountPickerProgress);
    }
    // getResourceName turns the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
