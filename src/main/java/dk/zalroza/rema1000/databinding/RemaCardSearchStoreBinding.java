/*
 * Binds a CardView-rooted layout with three CustomFontTextView labels and exposes the root again
 * as cv. inflate makes an unattached root and adds it to the parent only when asked. bind checks
 * the three labels by id in order and throws an exception naming the first one missing.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class RemaCardSearchStoreBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CustomFontTextView cardStoreAddress;

  @NonNull
  public final CustomFontTextView cardStoreName;

  @NonNull
  public final CustomFontTextView cardStorePostal;

  /**
   * This is the same instance as rootView, so it needs no id of its own.
   */
  @NonNull
  public final CardView cv;

  private RemaCardSearchStoreBinding(@NonNull CardView rootView,
      @NonNull CustomFontTextView cardStoreAddress, @NonNull CustomFontTextView cardStoreName,
      @NonNull CustomFontTextView cardStorePostal, @NonNull CardView cv) {
    this.rootView = rootView;
    this.cardStoreAddress = cardStoreAddress;
    this.cardStoreName = cardStoreName;
    this.cardStorePostal = cardStorePostal;
    this.cv = cv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attach, so the root has no parent-derived layout params.
   */
  @NonNull
  public static RemaCardSearchStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static RemaCardSearchStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.rema_card_search_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks address, name, then postal. For example, if name and postal are both missing, the name
   * id is reported. The CardView cast after the lookups throws ClassCastException for any other
   * root type.
   */
  @NonNull
  public static RemaCardSearchStoreBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    missingId: {
      id = ResourceIds.card_store_address;
      CustomFontTextView cardStoreAddress = ViewBindings.findChildViewById(rootView, id);
      if (cardStoreAddress == null) {
        break missingId;
      }

      id = ResourceIds.card_store_name;
      CustomFontTextView cardStoreName = ViewBindings.findChildViewById(rootView, id);
      if (cardStoreName == null) {
        break missingId;
      }

      id = ResourceIds.card_store_postal;
      CustomFontTextView cardStorePostal = ViewBindings.findChildViewById(rootView, id);
      if (cardStorePostal == null) {
        break missingId;
      }

      CardView cv = (CardView) rootView;

      return new RemaCardSearchStoreBinding((CardView) rootView, cardStoreAddress, cardStoreName,
          cardStorePostal, cv);
    }
    // This point is reached only through a break, so id is the resource whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
