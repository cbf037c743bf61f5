/*
 * Wraps the fragment_catalog layout: a ConstraintLayout with a toolbar, a catalog container with a
 * scrim, a shopping list total widget, and an offers bottom sheet. The sheet sits in its own
 * CoordinatorLayout and shows an offer image, title, price, disclaimer and item list. Both inflate
 * overloads produce a view tree and hand it to bind. bind looks up twenty children by id in a
 * fixed sequence and keeps the last id it tried in a single variable. If every child is present,
 * it builds the binding with the root cast to ConstraintLayout. If not, it reports the first
 * missing id by name through a NullPointerException.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import dk.zalroza.rema1000.widget.BottomSheet;
import dk.zalroza.rema1000.widget.PriceTextView;
import dk.zalroza.rema1000.widget.ShoppingListTotalWidget;
import dk.zalroza.rema1000.widget.ToolbarImageButton;
import dk.zalroza.rema1000.widget.GarveVikItemList;

public final class FragmentCatalogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both bottom sheet guidelines are required views, even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline bottomSheetMarginEnd;

  @NonNull
  public final Guideline bottomSheetMarginStart;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final TextView catalogBottomSheetDisclaimerText;

  /**
   * The divider, the scrim and toolbarBackground are typed as plain View. The binding therefore
   * puts no class requirement on them beyond existing under their ids.
   */
  @NonNull
  public final View catalogBottomSheetHeaderDivider;

  @NonNull
  public final GarveVikItemList catalogBottomSheetItemList;

  @NonNull
  public final PriceTextView catalogBottomSheetOfferPrice;

  @NonNull
  public final TextView catalogBottomSheetOfferTitle;

  @NonNull
  public final TextView catalogBottomSheetTitle;

  @NonNull
  public final FrameLayout catalogContainer;

  @NonNull
  public final View catalogScrim;

  @NonNull
  public final ShoppingListTotalWidget catalogShoppingListTotal;

  @NonNull
  public final TextView catalogToolbarHeader;

  @NonNull
  public final TextView catalogToolbarSubheader;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final ShapeableImageView offerImage;

  @NonNull
  public final BottomSheet offersBottomSheet;

  @NonNull
  public final CoordinatorLayout offersBottomSheetCoordinator;

  @NonNull
  public final View toolbarBackground;

  /**
   * The constructor is private, so instances come only from bind, which passes a view for every
   * field after checking it is non-null.
   */
  private FragmentCatalogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomSheetMarginEnd, @NonNull Guideline bottomSheetMarginStart,
      @NonNull ToolbarImageButton btnBack, @NonNull TextView catalogBottomSheetDisclaimerText,
      @NonNull View catalogBottomSheetHeaderDivider,
      @NonNull GarveVikItemList catalogBottomSheetItemList,
      @NonNull PriceTextView catalogBottomSheetOfferPrice,
      @NonNull TextView catalogBottomSheetOfferTitle, @NonNull TextView catalogBottomSheetTitle,
      @NonNull FrameLayout catalogContainer, @NonNull View catalogScrim,
      @NonNull ShoppingListTotalWidget catalogShoppingListTotal,
      @NonNull TextView catalogToolbarHeader, @NonNull TextView catalogToolbarSubheader,
      @NonNull Guideline marginContentBottom, @NonNull Guideline marginContentTop,
      @NonNull ShapeableImageView offerImage, @NonNull BottomSheet offersBottomSheet,
      @NonNull CoordinatorLayout offersBottomSheetCoordinator, @NonNull View toolbarBackground) {
    this.rootView = rootView;
    this.bottomSheetMarginEnd = bottomSheetMarginEnd;
    this.bottomSheetMarginStart = bottomSheetMarginStart;
    this.btnBack = btnBack;
    this.catalogBottomSheetDisclaimerText = catalogBottomSheetDisclaimerText;
    this.catalogBottomSheetHeaderDivider = catalogBottomSheetHeaderDivider;
    this.catalogBottomSheetItemList = catalogBottomSheetItemList;
    this.catalogBottomSheetOfferPrice = catalogBottomSheetOfferPrice;
    this.catalogBottomSheetOfferTitle = catalogBottomSheetOfferTitle;
    this.catalogBottomSheetTitle = catalogBottomSheetTitle;
    this.catalogContainer = catalogContainer;
    this.catalogScrim = catalogScrim;
    this.catalogShoppingListTotal = catalogShoppingListTotal;
    this.catalogToolbarHeader = catalogToolbarHeader;
    this.catalogToolbarSubheader = catalogToolbarSubheader;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.offerImage = offerImage;
    this.offersBottomSheet = offersBottomSheet;
    this.offersBottomSheetCoordinator = offersBottomSheetCoordinator;
    this.toolbarBackground = toolbarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container. This overload suits
   * callers that attach or measure the view themselves.
   */
  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false. Attaching happens only through the
    // explicit addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported.
    int id;
    // Lookups run in the order of the constructor parameters, and each one overwrites id before
    // searching. A null result breaks straight to the reporting code, so later views are never
    // checked. For example, if btn_back and catalog_scrim were both absent, bind would stop at the
    // third lookup and name only btn_back.
    missingId: {
      id = ResourceIds.bottom_sheet_margin_end;
      Guideline bottomSheetMarginEnd = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetMarginEnd == null) {
        break missingId;
      }

      id = ResourceIds.bottom_sheet_margin_start;
      Guideline bottomSheetMarginStart = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetMarginStart == null) {
        break missingId;
      }

      id = ResourceIds.btn_back;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.catalog_bottom_sheet_disclaimer_text;
      TextView catalogBottomSheetDisclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (catalogBottomSheetDisclaimerText == null) {
        break missingId;
      }

      id = ResourceIds.catalog_bottom_sheet_header_divider;
      View catalogBottomSheetHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (catalogBottomSheetHeaderDivider == null) {
        break missingId;
      }

      id = ResourceIds.catalog_bottom_sheet_item_list;
      GarveVikItemList catalogBottomSheetItemList = ViewBindings.findChildViewById(rootView, id);
      if (catalogBottomSheetItemList == null) {
        break missingId;
      }

      id = ResourceIds.catalog_bottom_sheet_offer_price;
      PriceTextView catalogBottomSheetOfferPrice = ViewBindings.findChildViewById(rootView, id);
      if (catalogBottomSheetOfferPrice == null) {
        break missingId;
      }

      id = ResourceIds.catalog_bottom_sheet_offer_title;
      TextView catalogBottomSheetOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (catalogBottomSheetOfferTitle == null) {
        break missingId;
      }

      id = ResourceIds.catalog_bottom_sheet_title;
      TextView catalogBottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (catalogBottomSheetTitle == null) {
        break missingId;
      }

      id = ResourceIds.catalog_container;
      FrameLayout catalogContainer = ViewBindings.findChildViewById(rootView, id);
      if (catalogContainer == null) {
        break missingId;
      }

      id = ResourceIds.catalog_scrim;
      View catalogScrim = ViewBindings.findChildViewById(rootView, id);
      if (catalogScrim == null) {
        break missingId;
      }

      id = ResourceIds.catalog_shopping_list_total;
      ShoppingListTotalWidget catalogShoppingListTotal = ViewBindings.findChildViewById(rootView, id);
      if (catalogShoppingListTotal == null) {
        break missingId;
      }

      id = ResourceIds.catalog_toolbar_header;
      TextView catalogToolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (catalogToolbarHeader == null) {
        break missingId;
      }

      id = ResourceIds.catalog_toolbar_subheader;
      TextView catalogToolbarSubheader = ViewBindings.findChildViewById(rootView, id);
      if (catalogToolbarSubheader == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_bottom;
      Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_top;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.offer_image;
      ShapeableImageView offerImage = ViewBindings.findChildViewById(rootView, id);
      if (offerImage == null) {
        break missingId;
      }

      // The bottom sheet and its coordinator are each searched for from rootView by their own id.
      // Both must be found somewhere under the root for bind to succeed.
      id = ResourceIds.offers_bottom_sheet;
      BottomSheet offersBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (offersBottomSheet == null) {
        break missingId;
      }

      id = ResourceIds.offers_bottom_sheet_coordinator;
      CoordinatorLayout offersBottomSheetCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (offersBottomSheetCoordinator == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_background;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      // This line runs only when all twenty lookups succeeded. A root of any class other than
      // ConstraintLayout makes the cast throw ClassCastException.
      return new FragmentCatalogBinding((ConstraintLayout) rootView, bottomSheetMarginEnd,
          bottomSheetMarginStart, btnBack, catalogBottomSheetDisclaimerText,
          catalogBottomSheetHeaderDivider, catalogBottomSheetItemList,
          catalogBottomSheetOfferPrice, catalogBottomSheetOfferTitle, catalogBottomSheetTitle,
          catalogContainer, catalogScrim, catalogShoppingListTotal, catalogToolbarHeader,
          catalogToolbarSubheader, marginContentBottom, marginContentTop, offerImage,
          offersBottomSheet, offersBottomSheetCoordinator, toolbarBackground);
    }
    // id still holds the failing lookup's resource id. getResourceName turns it into
    // package:type/entry text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
