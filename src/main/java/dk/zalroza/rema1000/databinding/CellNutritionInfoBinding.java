/*
 * Wraps a nutrition row: a LinearLayout with a name label and a value label, both
 * CustomFontTextView. The inflate overloads build the layout detached and then call bind. bind
 * resolves the two labels by ID and fails fast, naming the first one it cannot find.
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

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellNutritionInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView itemDetailsNutritionInfoName;

  @NonNull
  public final CustomFontTextView itemDetailsNutritionInfoValue;

  private CellNutritionInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView itemDetailsNutritionInfoName,
      @NonNull CustomFontTextView itemDetailsNutritionInfoValue) {
    this.rootView = rootView;
    this.itemDetailsNutritionInfoName = itemDetailsNutritionInfoName;
    this.itemDetailsNutritionInfoValue = itemDetailsNutritionInfoValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellNutritionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the row unattached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellNutritionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false gives correct layout parameters. The explicit
    // addView below only runs on request and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_nutrition_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellNutritionInfoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its resource name can be reported.
    int id;
    // The name is checked before the value. If both are absent, the message reports
    // item_details_nutrition_info_name, because the first break ends the block.
    missingId: {
      id = ResourceIds.item_details_nutrition_info_name;
      CustomFontTextView itemDetailsNutritionInfoName = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsNutritionInfoName == null) {
        break missingId;
      }

      id = ResourceIds.item_details_nutrition_info_value;
      CustomFontTextView itemDetailsNutritionInfoValue = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsNutritionInfoValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise a ClassCastException is thrown after both
      // lookups succeed.
      return new CellNutritionInfoBinding((LinearLayout) rootView, itemDetailsNutritionInfoName,
          itemDetailsNutritionInfoValue);
    }
    // This is reached only through a break, so id always holds the ID of a label that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
