/*
 * Binds a CardView-rooted layout with an image button, two text views, an image view and a
 * PriceTextView, and exposes the root again as cv. inflate builds a separate root, attaches it to
 * the parent only on request, and passes it to bind. bind checks each child by id in a fixed order
 * and throws an exception naming the first one missing.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.PriceTextView;

public final class RemaCardCatalogOfferBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageButton cardOfferAdd;

  @NonNull
  public final AppCompatTextView cardOfferDescription;

  @NonNull
  public final AppCompatImageView cardOfferImage;

  @NonNull
  public final PriceTextView cardOfferPrice;

  @NonNull
  public final AppCompatTextView cardOfferTitle;

  /**
   * This is the same object as rootView. It is not looked up by id, so the layout needs no id for
   * it.
   */
  @NonNull
  public final CardView cv;

  private RemaCardCatalogOfferBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageButton cardOfferAdd,
      @NonNull AppCompatTextView cardOfferDescription, @NonNull AppCompatImageView cardOfferImage,
      @NonNull PriceTextView cardOfferPrice, @NonNull AppCompatTextView cardOfferTitle,
      @NonNull CardView cv) {
    this.rootView = rootView;
    this.cardOfferAdd = cardOfferAdd;
    this.cardOfferDescription = cardOfferDescription;
    this.cardOfferImage = cardOfferImage;
    this.cardOfferPrice = cardOfferPrice;
    this.cardOfferTitle = cardOfferTitle;
    this.cv = cv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays
   * unattached.
   */
  @NonNull
  public static RemaCardCatalogOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it after
   * inflating with attach set to false.
   */
  @NonNull
  public static RemaCardCatalogOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.rema_card_catalog_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order is add button, description, image, price, then title. If the price and the title are
   * both absent, the message names the price id, because it is checked first.
   */
  @NonNull
  public static RemaCardCatalogOfferBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    missingId: {
      id = ResourceIds.card_offer_add;
      AppCompatImageButton cardOfferAdd = ViewBindings.findChildViewById(rootView, id);
      if (cardOfferAdd == null) {
        break missingId;
      }

      id = ResourceIds.card_offer_description;
      AppCompatTextView cardOfferDescription = ViewBindings.findChildViewById(rootView, id);
      if (cardOfferDescription == null) {
        break missingId;
      }

      id = ResourceIds.card_offer_image;
      AppCompatImageView cardOfferImage = ViewBindings.findChildViewById(rootView, id);
      if (cardOfferImage == null) {
        break missingId;
      }

      id = ResourceIds.card_offer_price;
      PriceTextView cardOfferPrice = ViewBindings.findChildViewById(rootView, id);
      if (cardOfferPrice == null) {
        break missingId;
      }

      id = ResourceIds.card_offer_title;
      AppCompatTextView cardOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardOfferTitle == null) {
        break missingId;
      }

      // Casts the root itself and throws ClassCastException if the root is not a CardView. It runs
      // only after all five lookups have succeeded.
      CardView cv = (CardView) rootView;

      return new RemaCardCatalogOfferBinding((CardView) rootView, cardOfferAdd, cardOfferDescription,
          cardOfferImage, cardOfferPrice, cardOfferTitle, cv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
