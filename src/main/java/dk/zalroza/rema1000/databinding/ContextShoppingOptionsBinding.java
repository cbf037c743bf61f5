/*
 * Wraps the inflated shopping-options layout in an object that holds direct references to its root
 * LinearLayout and fourteen named child views: three CardViews with their CustomFontTextViews,
 * plus a heading text. Callers either inflate the layout through one of the inflate overloads,
 * both of which end in bind, or pass an already inflated view straight to bind. bind looks up
 * every child once, in a fixed order. It then either builds the binding through the private
 * constructor or throws a NullPointerException naming the first id it could not find, so a
 * returned binding never holds a null field.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

/**
 * Immutable: every field is final and set once in the constructor, so the references stay fixed to
 * the views found when bind ran.
 */
public final class ContextShoppingOptionsBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, which returns it typed as LinearLayout rather than
   * as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is a view found by its id under the root; the Collect, Delivery and BelbeTor
   * groups each pair a CardView with its text views.
   */
  @NonNull
  public final CardView shoppingOptionsCollect;

  @NonNull
  public final CustomFontTextView shoppingOptionsCollectPrice;

  @NonNull
  public final CustomFontTextView shoppingOptionsCollectText;

  @NonNull
  public final CustomFontTextView shoppingOptionsCollectTitle;

  @NonNull
  public final CustomFontTextView shoppingOptionsCollectUnavailable;

  @NonNull
  public final CardView shoppingOptionsDelivery;

  @NonNull
  public final CustomFontTextView shoppingOptionsDeliveryPrice;

  @NonNull
  public final CustomFontTextView shoppingOptionsDeliveryText;

  @NonNull
  public final CustomFontTextView shoppingOptionsDeliveryTitle;

  @NonNull
  public final CustomFontTextView shoppingOptionsDeliveryUnavailable;

  /**
   * Filled from the shopping_options_self_scan id, not from an id that matches this field's name.
   */
  @NonNull
  public final CardView shoppingOptionsBelbeTor;

  @NonNull
  public final CustomFontTextView shoppingOptionsBelbeTorText;

  @NonNull
  public final CustomFontTextView shoppingOptionsBelbeTorTitle;

  @NonNull
  public final CustomFontTextView shoppingOptionsTitle;

  /**
   * Private, so the only way to obtain an instance is through bind, which passes only views it has
   * already checked for null.
   */
  private ContextShoppingOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView shoppingOptionsCollect,
      @NonNull CustomFontTextView shoppingOptionsCollectPrice,
      @NonNull CustomFontTextView shoppingOptionsCollectText,
      @NonNull CustomFontTextView shoppingOptionsCollectTitle,
      @NonNull CustomFontTextView shoppingOptionsCollectUnavailable,
      @NonNull CardView shoppingOptionsDelivery,
      @NonNull CustomFontTextView shoppingOptionsDeliveryPrice,
      @NonNull CustomFontTextView shoppingOptionsDeliveryText,
      @NonNull CustomFontTextView shoppingOptionsDeliveryTitle,
      @NonNull CustomFontTextView shoppingOptionsDeliveryUnavailable,
      @NonNull CardView shoppingOptionsBelbeTor,
      @NonNull CustomFontTextView shoppingOptionsBelbeTorText,
      @NonNull CustomFontTextView shoppingOptionsBelbeTorTitle,
      @NonNull CustomFontTextView shoppingOptionsTitle) {
    this.rootView = rootView;
    this.shoppingOptionsCollect = shoppingOptionsCollect;
    this.shoppingOptionsCollectPrice = shoppingOptionsCollectPrice;
    this.shoppingOptionsCollectText = shoppingOptionsCollectText;
    this.shoppingOptionsCollectTitle = shoppingOptionsCollectTitle;
    this.shoppingOptionsCollectUnavailable = shoppingOptionsCollectUnavailable;
    this.shoppingOptionsDelivery = shoppingOptionsDelivery;
    this.shoppingOptionsDeliveryPrice = shoppingOptionsDeliveryPrice;
    this.shoppingOptionsDeliveryText = shoppingOptionsDeliveryText;
    this.shoppingOptionsDeliveryTitle = shoppingOptionsDeliveryTitle;
    this.shoppingOptionsDeliveryUnavailable = shoppingOptionsDeliveryUnavailable;
    this.shoppingOptionsBelbeTor = shoppingOptionsBelbeTor;
    this.shoppingOptionsBelbeTorText = shoppingOptionsBelbeTorText;
    this.shoppingOptionsBelbeTorTitle = shoppingOptionsBelbeTorTitle;
    this.shoppingOptionsTitle = shoppingOptionsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static ContextShoppingOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextShoppingOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because LayoutInflater would otherwise return the
    // parent instead of the inflated layout root, and bind must receive the layout root; parent is
    // still passed so the root gets layout params that fit it.
    View root = inflater.inflate(LayoutIds.context_shopping_options, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, including one inflated elsewhere. The lookups run
   * in the order written, so if both the collect price and the delivery title are missing, the
   * message names the collect price.
   */
  @NonNull
  public static ContextShoppingOptionsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the error below can name the missing view.
    int id;
    // The labeled block lets each failed lookup jump past the return to the shared error path,
    // with id still holding the id of the lookup that failed.
    missingId: {
      id = ResourceIds.shopping_options_collect;
      CardView shoppingOptionsCollect = ViewBindings.findChildViewById(rootView, id);
      if (shoppingOptionsCollect == null) {
        break missingId;
      }

      id = ResourceIds.shopping_options_collect_price;
      CustomFontTextView shoppingOptionsCollectPrice = ViewBindings.findChildViewById(rootView, id);
      if (shoppingOptionsCollectPrice == null) {
        break missingId;
      }

      id = ResourceIds.shopping_options_collect_text;
      CustomFontTextView shoppingOptionsCollectText = ViewBindings.findChildViewById(rootView, id);
      if (shoppingOptionsCollectText == null) {
        break missingId;
      }

      id = ResourceIds.shopping_options_collect_title;
      CustomFontTextView shoppingOptionsCollectTitle = ViewBindings.findChildViewById(rootView, id);
      if (shoppingOptionsCollectTitle == null) {
        break missingId;
      }

      id = ResourceIds.shopping_options_collect_unavailable;
      CustomFontTextView shoppingOptionsCollectUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (shoppingOptionsCollectUnavailable == null) {
        break missingId;
      }

      id = ResourceIds.shopping_options_delivery;
      CardView shoppingOptionsDelivery = ViewBindings.findChildViewById(rootView, id);
      if (shoppingOptionsDelivery == null) {
        break missingId;
      }

      id = ResourceIds.shopping_options_delivery_price;
      CustomFontTextView shoppingOptionsDeliveryPrice = ViewBindings.findChildViewById(rootView, id);
      if (shoppingOptionsDeliveryPrice == null) {
        break missingId;
      }

      id = ResourceIds.shopping_options_delivery_text;
      CustomFontTextView shoppingOptionsDeliveryText = ViewBindings.findChildViewById(rootView, id);
      if (shoppingOptionsDeliveryText == null) {
        break missingId;
      }

      id = ResourceIds.shopping_options_delivery_title;
      CustomFontTextView shoppingOptionsDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (shoppingOptionsDeliveryTitle == null) {
        break missingId;
      }

      id = ResourceIds.shopping_options_delivery_unavailable;
      CustomFontTextView shoppingOptionsDeliveryUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (shoppingOptionsDeliveryUnavailable == null) {
        break missingId;
      }

      id = ResourceIds.shopping_options_self_scan;
      CardView shoppingOptionsBelbeTor = ViewBindings.findChildViewById(rootView, id);
      if (shoppingOptionsBelbeTor == null) {
        break missingId;
      }

      id = ResourceIds.shopping_options_self_scan_text;
      CustomFontTextView shoppingOptionsBelbeTorText = ViewBindings.findChildViewById(rootView, id);
      if (shoppingOptionsBelbeTorText == null) {
        break missingId;
      }

      id = ResourceIds.shopping_options_self_scan_title;
      CustomFontTextView shoppingOptionsBelbeTorTitle = ViewBindings.findChildViewById(rootView, id);
      if (shoppingOptionsBelbeTorTitle == null) {
        break missingId;
      }

      id = ResourceIds.shopping_options_title;
      CustomFontTextView shoppingOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (shoppingOptionsTitle == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the cast requires the layout's root to be
      // a LinearLayout, otherwise a ClassCastException is thrown here.
      return new ContextShoppingOptionsBinding((LinearLayout) rootView, shoppingOptionsCollect,
          shoppingOptionsCollectPrice, shoppingOptionsCollectText, shoppingOptionsCollectTitle,
          shoppingOptionsCollectUnavailable, shoppingOptionsDelivery, shoppingOptionsDeliveryPrice,
          shoppingOptionsDeliveryText, shoppingOptionsDeliveryTitle,
          shoppingOptionsDeliveryUnavailable, shoppingOptionsBelbeTor, shoppingOptionsBelbeTorText,
          shoppingOptionsBelbeTorTitle, shoppingOptionsTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException instead of returning a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
