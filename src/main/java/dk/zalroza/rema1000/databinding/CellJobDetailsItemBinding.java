/*
 * Gives typed access to the fifteen child views of a job detail item cell: image and zoom image,
 * an info button, a labels container, name, price, deposit, unit and underline texts, a
 * temperature icon, and five Guidelines. inflate requires a parent, inflates the layout directly
 * into it and binds the parent, so the parent becomes the binding's root. bind resolves every
 * child in a fixed order and throws on the first that is absent. A binding therefore exists only
 * when all fifteen views were found.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.PriceTextView;
import dk.zalroza.rema1000.widget.GarveVikLabelsContainer;

public final class CellJobDetailsItemBinding implements ViewBinding {
  /**
   * Is the parent passed to inflate or the view given to bind; it is stored as a plain View
   * without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton cellItemBtnInfo;

  @NonNull
  public final AppCompatImageView cellItemImage;

  @NonNull
  public final AppCompatImageView cellItemImageZoom;

  @NonNull
  public final GarveVikLabelsContainer cellItemLabelsContainer;

  /**
   * A separate guideline from marginLeft, with its own id; both are required by bind.
   */
  @NonNull
  public final Guideline cellItemMarginLeft;

  @NonNull
  public final CustomFontTextView cellItemName;

  /**
   * Typed as PriceTextView, so a plain text view under the cell_item_price id would fail the cast
   * in bind.
   */
  @NonNull
  public final PriceTextView cellItemPrice;

  @NonNull
  public final CustomFontTextView cellItemPriceDeposit;

  @NonNull
  public final CustomFontTextView cellItemPriceUnit;

  @NonNull
  public final AppCompatImageView cellItemTemperatureIcon;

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

  private CellJobDetailsItemBinding(@NonNull View rootView,
      @NonNull AppCompatImageButton cellItemBtnInfo, @NonNull AppCompatImageView cellItemImage,
      @NonNull AppCompatImageView cellItemImageZoom,
      @NonNull GarveVikLabelsContainer cellItemLabelsContainer,
      @NonNull Guideline cellItemMarginLeft, @NonNull CustomFontTextView cellItemName,
      @NonNull PriceTextView cellItemPrice, @NonNull CustomFontTextView cellItemPriceDeposit,
      @NonNull CustomFontTextView cellItemPriceUnit,
      @NonNull AppCompatImageView cellItemTemperatureIcon,
      @NonNull CustomFontTextView cellItemUnderline, @NonNull Guideline marginBottom,
      @NonNull Guideline marginLeft, @NonNull Guideline marginRight,
      @NonNull Guideline marginTop) {
    this.rootView = rootView;
    this.cellItemBtnInfo = cellItemBtnInfo;
    this.cellItemImage = cellItemImage;
    this.cellItemImageZoom = cellItemImageZoom;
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
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CellJobDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front since the inflater below attaches to parent and bind searches inside it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root adds the inflated views to parent. Each call
    // adds another copy, and lookups then return the first match they reach.
    inflater.inflate(LayoutIds.cell_job_details_item, parent);
    // The parent, not an inflated child, is what bind searches and what getRoot() later returns.
    return bind(parent);
  }

  @NonNull
  public static CellJobDetailsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so when a lookup returns null and the code breaks out, id
    // names that view. Views later in the order are not searched after a failure.
    missingId: {
      id = ResourceIds.cell_item_btn_info;
      // Returns null when no child carries the id. The result is cast at assignment, so a view of
      // a different class under the id throws ClassCastException instead.
      AppCompatImageButton cellItemBtnInfo = ViewBindings.findChildViewById(rootView, id);
      if (cellItemBtnInfo == null) {
        break missingId;
      }

      id = ResourceIds.cell_item_image;
      AppCompatImageView cellItemImage = ViewBindings.findChildViewById(rootView, id);
      if (cellItemImage == null) {
        break missingId;
      }

      id = ResourceIds.cell_item_image_zoom;
      AppCompatImageView cellItemImageZoom = ViewBindings.findChildViewById(rootView, id);
      if (cellItemImageZoom == null) {
        break missingId;
      }

      id = ResourceIds.cell_item_labels_container;
      // The custom container is matched by class as well as id, like every other field here.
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
      AppCompatImageView cellItemTemperatureIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellItemTemperatureIcon == null) {
        break missingId;
      }

      id = ResourceIds.cell_item_underline;
      CustomFontTextView cellItemUnderline = ViewBindings.findChildViewById(rootView, id);
      if (cellItemUnderline == null) {
        break missingId;
      }

      // The four margin guidelines are looked up last, so a layout missing both a text view and a
      // guideline reports the text view.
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

      // Runs only after all fifteen views were found. Several parameters share a type, so an
      // argument swap would still compile and would bind the wrong view to a field.
      return new CellJobDetailsItemBinding(rootView, cellItemBtnInfo, cellItemImage, cellItemImageZoom,
          cellItemLabelsContainer, cellItemMarginLeft, cellItemName, cellItemPrice,
          cellItemPriceDeposit, cellItemPriceUnit, cellItemTemperatureIcon, cellItemUnderline,
          marginBottom, marginLeft, marginRight, marginTop);
    }
    // getResourceName yields a package:type/entry string. For example, if the first six views are
    // found but the price view is absent, id is ResourceIds.cell_item_price and the message ends
    // in id/cell_item_price.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning a partly filled binding keeps every public field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
