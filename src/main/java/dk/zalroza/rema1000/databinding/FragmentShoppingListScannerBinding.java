/*
 * Binds the fragment_shopping_list_scanner layout: a ConstraintLayout root with a back button, a
 * top-margin Guideline, a RoundedRectangleScannerView and a toolbar background view. inflate
 * creates the tree and passes it to bind. bind finds the four children by id in a fixed order and
 * builds the binding only when all exist. A missing child ends bind with a NullPointerException
 * that names the first id not found.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.view.scanner.RoundedRectangleScannerView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentShoppingListScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final RoundedRectangleScannerView shoppingListScannerView;

  @NonNull
  public final View toolbarBackground;

  /**
   * Reached only from bind once every view is found, so all four public fields are non-null.
   */
  private FragmentShoppingListScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull Guideline marginContentTop,
      @NonNull RoundedRectangleScannerView shoppingListScannerView,
      @NonNull View toolbarBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.marginContentTop = marginContentTop;
    this.shoppingListScannerView = shoppingListScannerView;
    this.toolbarBackground = toolbarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingListScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingListScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view and returns the scanner layout's root,
    // which bind needs.
    View root = inflater.inflate(LayoutIds.fragment_shopping_list_scanner, parent, false);
    // Requires a non-null parent when true. Otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingListScannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.btn_back;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_top;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.shopping_list_scanner_view;
      RoundedRectangleScannerView shoppingListScannerView = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListScannerView == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_background;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after all lookups pass, so a wrong root type surfaces as
      // ClassCastException.
      return new FragmentShoppingListScannerBinding((ConstraintLayout) rootView, btnBack,
          marginContentTop, shoppingListScannerView, toolbarBackground);
    }
    // id holds the value from the lookup that failed, and it is resolved to its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
