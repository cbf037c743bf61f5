/*
 * Binds a CardView-rooted layout that holds three CustomFontTextView labels and a
 * ShapeableImageView. inflate creates a separate root view, adds it to the parent only when asked,
 * and hands it to bind. bind checks each child by id in a fixed order, throws naming the first one
 * missing, and casts the root to CardView.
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

import com.google.android.material.imageview.ShapeableImageView;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class RemaCardCatalogBinding implements ViewBinding {
  /**
   * Typed as CardView because bind casts its argument, so getRoot returns a CardView with no cast
   * needed by the caller.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CustomFontTextView cardCatalogDescription;

  @NonNull
  public final CustomFontTextView cardCatalogFutureLabel;

  @NonNull
  public final ShapeableImageView cardCatalogImage;

  @NonNull
  public final CustomFontTextView cardCatalogWeek;

  private RemaCardCatalogBinding(@NonNull CardView rootView,
      @NonNull CustomFontTextView cardCatalogDescription,
      @NonNull CustomFontTextView cardCatalogFutureLabel,
      @NonNull ShapeableImageView cardCatalogImage,
      @NonNull CustomFontTextView cardCatalogWeek) {
    this.rootView = rootView;
    this.cardCatalogDescription = cardCatalogDescription;
    this.cardCatalogFutureLabel = cardCatalogFutureLabel;
    this.cardCatalogImage = cardCatalogImage;
    this.cardCatalogWeek = cardCatalogWeek;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is inflated without any parent-derived layout
   * params and is left unattached.
   */
  @NonNull
  public static RemaCardCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent with attach set to false lets parent supply the root's layout params
   * while this method decides whether to add it. When attachToParent is true, parent must be
   * non-null, because addView is called on it.
   */
  @NonNull
  public static RemaCardCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.rema_card_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks description, future label, image, then week. The CardView cast runs only after all four
   * lookups succeed, so a non-CardView root whose children are all present fails with
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static RemaCardCatalogBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    missingId: {
      id = ResourceIds.card_catalog_description;
      CustomFontTextView cardCatalogDescription = ViewBindings.findChildViewById(rootView, id);
      if (cardCatalogDescription == null) {
        break missingId;
      }

      id = ResourceIds.card_catalog_future_label;
      CustomFontTextView cardCatalogFutureLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardCatalogFutureLabel == null) {
        break missingId;
      }

      id = ResourceIds.card_catalog_image;
      ShapeableImageView cardCatalogImage = ViewBindings.findChildViewById(rootView, id);
      if (cardCatalogImage == null) {
        break missingId;
      }

      id = ResourceIds.card_catalog_week;
      CustomFontTextView cardCatalogWeek = ViewBindings.findChildViewById(rootView, id);
      if (cardCatalogWeek == null) {
        break missingId;
      }

      return new RemaCardCatalogBinding((CardView) rootView, cardCatalogDescription,
          cardCatalogFutureLabel, cardCatalogImage, cardCatalogWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
