/*
 * Provides typed access to a shopper teaser cell on a ConstraintLayout root: a dismiss image
 * button, a signup button, a header text view and an icon. bind resolves the four children in that
 * order and constructs the holder only if all are found; otherwise it throws a
 * NullPointerException naming the first missing id. The inflate overloads create the layout and
 * call bind, optionally adding the root to a parent first. Each reference is final and non-null
 * once an instance exists.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellShoppingListShopperTeaserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton shopperTeaserButtonDismiss;

  @NonNull
  public final CustomFontButton shopperTeaserButtonSignup;

  @NonNull
  public final CustomFontTextView shopperTeaserHeader;

  @NonNull
  public final AppCompatImageView shopperTeaserIcon;

  /**
   * Private: every instance comes from bind, which has already checked all four views.
   */
  private CellShoppingListShopperTeaserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton shopperTeaserButtonDismiss,
      @NonNull CustomFontButton shopperTeaserButtonSignup,
      @NonNull CustomFontTextView shopperTeaserHeader,
      @NonNull AppCompatImageView shopperTeaserIcon) {
    this.rootView = rootView;
    this.shopperTeaserButtonDismiss = shopperTeaserButtonDismiss;
    this.shopperTeaserButtonSignup = shopperTeaserButtonSignup;
    this.shopperTeaserHeader = shopperTeaserHeader;
    this.shopperTeaserIcon = shopperTeaserIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellShoppingListShopperTeaserBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss, so later ids are never searched. A layout lacking
    // shopper_teaser_button_signup reports that id whether or not the header and icon exist.
    missingId: {
      id = ResourceIds.shopper_teaser_button_dismiss;
      AppCompatImageButton shopperTeaserButtonDismiss = ViewBindings.findChildViewById(rootView, id);
      if (shopperTeaserButtonDismiss == null) {
        break missingId;
      }

      id = ResourceIds.shopper_teaser_button_signup;
      CustomFontButton shopperTeaserButtonSignup = ViewBindings.findChildViewById(rootView, id);
      if (shopperTeaserButtonSignup == null) {
        break missingId;
      }

      id = ResourceIds.shopper_teaser_header;
      CustomFontTextView shopperTeaserHeader = ViewBindings.findChildViewById(rootView, id);
      if (shopperTeaserHeader == null) {
        break missingId;
      }

      id = ResourceIds.shopper_teaser_icon;
      AppCompatImageView shopperTeaserIcon = ViewBindings.findChildViewById(rootView, id);
      if (shopperTeaserIcon == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root is not a ConstraintLayout.
      return new CellShoppingListShopperTeaserBinding((ConstraintLayout) rootView,
          shopperTeaserButtonDismiss, shopperTeaserButtonSignup, shopperTeaserHeader,
          shopperTeaserIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CellShoppingListShopperTeaserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellShoppingListShopperTeaserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params suited to the parent
    // without adding it. addView below attaches it instead, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_shopping_list_shopper_teaser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
