/*
 * Binds a CardView-rooted list item holding a PriceTextView and a CustomFontTextView, and exposes
 * the root again as cv. inflate creates the root unattached and adds it to the parent only when
 * asked. bind checks the two children by id and throws an exception naming the first one missing.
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
import dk.zalroza.rema1000.widget.PriceTextView;

public final class RemaCardScannerListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final PriceTextView catalogOverviewItemPriceText;

  @NonNull
  public final CustomFontTextView catalogOverviewListItemTitle;

  /**
   * This is the same object as rootView, taken from the cast in bind rather than from an id
   * lookup.
   */
  @NonNull
  public final CardView cv;

  private RemaCardScannerListBinding(@NonNull CardView rootView,
      @NonNull PriceTextView catalogOverviewItemPriceText,
      @NonNull CustomFontTextView catalogOverviewListItemTitle, @NonNull CardView cv) {
    this.rootView = rootView;
    this.catalogOverviewItemPriceText = catalogOverviewItemPriceText;
    this.catalogOverviewListItemTitle = catalogOverviewListItemTitle;
    this.cv = cv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent and no attach.
   */
  @NonNull
  public static RemaCardScannerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation, but this method does the add, and only
   * when attachToParent is true. In that case parent must be non-null.
   */
  @NonNull
  public static RemaCardScannerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.rema_card_scanner_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The price view is checked before the title, so if both are missing the price id is reported.
   * The CardView cast runs only after both views are found.
   */
  @NonNull
  public static RemaCardScannerListBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    missingId: {
      id = ResourceIds.catalog_overview_item_price_text;
      PriceTextView catalogOverviewItemPriceText = ViewBindings.findChildViewById(rootView, id);
      if (catalogOverviewItemPriceText == null) {
        break missingId;
      }

      id = ResourceIds.catalog_overview_list_item_title;
      CustomFontTextView catalogOverviewListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (catalogOverviewListItemTitle == null) {
        break missingId;
      }

      CardView cv = (CardView) rootView;

      return new RemaCardScannerListBinding((CardView) rootView, catalogOverviewItemPriceText,
          catalogOverviewListItemTitle, cv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
