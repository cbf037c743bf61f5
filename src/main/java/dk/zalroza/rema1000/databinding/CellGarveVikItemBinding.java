/*
 * Gathers the views of a product item cell into one object, rooted in a ConstraintLayout that
 * holds buttons, text views, containers, images and guidelines. The inflate overloads inflate the
 * layout without attaching it, add it to the parent on request and pass the root to bind. bind
 * casts the root, then looks up every child by resource id in a fixed order; the constructor only
 * stores what bind found. If a child is absent, bind throws a NullPointerException carrying the
 * resource name of the first id missing in that order.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.AgeBadge;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.PriceTextView;
import dk.zalroza.rema1000.widget.GarveVikLabelsContainer;

public final class CellGarveVikItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root: bind assigns the cast root here instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout cellContentView;

  @NonNull
  public final AgeBadge cellItemAgeLimitBadge;

  @NonNull
  public final ImageButton cellItemBtnFavourite;

  @NonNull
  public final AppCompatImageButton cellItemBtnInfo;

  @NonNull
  public final LinearLayout cellItemDisclaimersContainer;

  @NonNull
  public final ImageView cellItemImage;

  @NonNull
  public final GarveVikLabelsContainer cellItemLabelsContainer;

  /**
   * Found under its own id, distinct from the marginLeft guideline below, so the two fields may
   * refer to different views.
   */
  @NonNull
  public final Guideline cellItemMarginLeft;

  @NonNull
  public final CustomFontTextView cellItemName;

  @NonNull
  public final PriceTextView cellItemPrice;

  @NonNull
  public final CustomFontTextView cellItemPriceDeposit;

  @NonNull
  public final CustomFontTextView cellItemPriceUnit;

  @NonNull
  public final ImageView cellItemTemperatureIcon;

  @NonNull
  public final CustomFontTextView cellItemUnderline;

  @NonNull
  public final Guideline marginBottom;

  @NonNull
  public final Guideline marginLeft;

  @NonNull
  public final Guideline marginRight;

  @NonNull
  public final Guideline marginTop;

  /**
   * Only stores the arguments, several of which share a type: four are CustomFontTextView and five
   * are Guideline. Swapping two of them in a call would still compile and bind the wrong views.
   */
  private CellGarveVikItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cellContentView, @NonNull AgeBadge cellItemAgeLimitBadge,
      @NonNull ImageButton cellItemBtnFavourite, @NonNull AppCompatImageButton cellItemBtnInfo,
      @NonNull LinearLayout cellItemDisclaimersContainer, @NonNull ImageView cellItemImage,
      @NonNull GarveVikLabelsContainer cellItemLabelsContainer,
      @NonNull Guideline cellItemMarginLeft, @NonNull CustomFontTextView cellItemName,
      @NonNull PriceTextView cellItemPrice, @NonNull CustomFontTextView cellItemPriceDeposit,
      @NonNull CustomFontTextView cellItemPriceUnit, @NonNull ImageView cellItemTemperatureIcon,
      @NonNull CustomFontTextView cellItemUnderline, @NonNull Guideline marginBottom,
      @NonNull Guideline marginLeft, @NonNull Guideline marginRight, @NonNull Guideline marginTop) {
    this.rootView = rootView;
    this.cellContentView = cellContentView;
    this.cellItemAgeLimitBadge = cellItemAgeLimitBadge;
    this.cellItemBtnFavourite = cellItemBtnFavourite;
    this.cellItemBtnInfo = cellItemBtnInfo;
    this.cellItemDisclaimersContainer = cellItemDisclaimersContainer;
    this.cellItemImage = cellItemImage;
    this.cellItemLabelsContainer = cellItemLabelsContainer;
    this.cellItemMarginLeft = cellItemMarginLeft;
    this.cellItemName = cellItemName;
    this.cellItemPrice = cellItemPrice;
    this.cellItemPriceDeposit = cellItemPriceDeposit;
    this.cellItemPriceUnit = cellItemPriceUnit;
    this.cellItemTemperatureIcon = cellItemTemperatureIcon;
    this.cellItemUnderline = cellItemUnderline;
    this.marginBottom = marginBottom;
    this.marginLeft = marginLeft;
    this.marginRight = marginRight;
    this.marginTop = marginTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGarveVikItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGarveVikItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of the inflater call so bind always receives the cell root
    // itself; with attach true the inflater would return the parent instead.
    View root = inflater.inflate(LayoutIds.cell_virtual_store_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGarveVikItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The root itself is cast, so a root that is not a ConstraintLayout throws
      // ClassCastException here, before any child is searched.
      ConstraintLayout cellContentView = (ConstraintLayout) rootView;

      // id is overwritten before each lookup so that the error path can report which one failed.
      id = ResourceIds.cell_item_age_limit_badge;
      AgeBadge cellItemAgeLimitBadge = ViewBindings.findChildViewById(rootView, id);
      if (cellItemAgeLimitBadge == null) {
        break missingId;
      }

      id = ResourceIds.cell_item_btn_favourite;
      ImageButton cellItemBtnFavourite = ViewBindings.findChildViewById(rootView, id);
      if (cellItemBtnFavourite == null) {
        break missingId;
      }

      id = ResourceIds.cell_item_btn_info;
      AppCompatImageButton cellItemBtnInfo = ViewBindings.findChildViewById(rootView, id);
      if (cellItemBtnInfo == null) {
        break missingId;
      }

      id = ResourceIds.cell_item_disclaimers_container;
      LinearLayout cellItemDisclaimersContainer = ViewBindings.findChildViewById(rootView, id);
      if (cellItemDisclaimersContainer == null) {
        break missingId;
      }

      id = ResourceIds.cell_item_image;
      ImageView cellItemImage = ViewBindings.findChildViewById(rootView, id);
      if (cellItemImage == null) {
        break missingId;
      }

      id = ResourceIds.cell_item_labels_container;
      GarveVikLabelsContainer cellItemLabelsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cellItemLabelsContainer == null) {
        break missingId;
      }

      id = ResourceIds.cell_item_margin_left;
      Guideline cellItemMarginLeft = ViewBindings.findChildViewById(rootView, id);
      if (cellItemMarginLeft == null) {
        break missingId;
      }

      id = ResourceIds.cell_item_name;
      CustomFontTextView cellItemName = ViewBindings.findChildViewById(rootView, id);
      if (cellItemName == null) {
        break missingId;
      }

      id = ResourceIds.cell_item_price;
      PriceTextView cellItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (cellItemPrice == null) {
        break missingId;
      }

      id = ResourceIds.cell_item_price_deposit;
      CustomFontTextView cellItemPriceDeposit = ViewBindings.findChildViewById(rootView, id);
      if (cellItemPriceDeposit == null) {
        break missingId;
      }

      id = ResourceIds.cell_item_price_unit;
      CustomFontTextView cellItemPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (cellItemPriceUnit == null) {
        break missingId;
      }

      id = ResourceIds.cell_item_temperature_icon;
      ImageView cellItemTemperatureIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellItemTemperatureIcon == null) {
        break missingId;
      }

      id = ResourceIds.cell_item_underline;
      CustomFontTextView cellItemUnderline = ViewBindings.findChildViewById(rootView, id);
      if (cellItemUnderline == null) {
        break missingId;
      }

      // The four layout guidelines come last; if, say, margin_right is missing, every earlier
      // child has already been found and the message names margin_right.
      id = ResourceIds.margin_bottom;
      Guideline marginBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginBottom == null) {
        break missingId;
      }

      id = ResourceIds.margin_left;
      Guideline marginLeft = ViewBindings.findChildViewById(rootView, id);
      if (marginLeft == null) {
        break missingId;
      }

      id = ResourceIds.margin_right;
      Guideline marginRight = ViewBindings.findChildViewById(rootView, id);
      if (marginRight == null) {
        break missingId;
      }

      id = ResourceIds.margin_top;
      Guideline marginTop = ViewBindings.findChildViewById(rootView, id);
      if (marginTop == null) {
        break missingId;
      }

      // The root is cast a second time for the root field, so this field and cellContentView hold
      // the same view.
      return new CellGarveVikItemBinding((ConstraintLayout) rootView, cellContentView,
          cellItemAgeLimitBadge, cellItemBtnFavourite, cellItemBtnInfo, cellItemDisclaimersContainer,
          cellItemImage, cellItemLabelsContainer, cellItemMarginLeft, cellItemName, cellItemPrice,
          cellItemPriceDeposit, cellItemPriceUnit, cellItemTemperatureIcon, cellItemUnderline,
          marginBottom, marginLeft, marginRight, marginTop);
    }
    // Reached only through a break, so id is the first child found missing; getResourceName turns
    // it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
