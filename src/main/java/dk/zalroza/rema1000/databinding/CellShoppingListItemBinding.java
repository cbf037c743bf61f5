/*
 * Binds a shopping-list item cell layout, whose root is a FrameLayout, to typed references for
 * twenty-six child views. These include image, price, title, badge and separator views, along with
 * ConstraintLayout helpers such as barriers and guidelines. Creation always flows through bind:
 * the inflate overloads build the view tree and hand its root over, and bind fetches each child by
 * id in a fixed order. A complete set produces the binding, while the first missing id stops the
 * search and raises an exception carrying that id's name. No field changes after construction.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.AgeBadge;
import dk.zalroza.rema1000.widget.Badge;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.PriceTextView;
import dk.zalroza.rema1000.widget.GarveVikLabelsContainer;

/**
 * Holds only view references, with no listeners or data; filling the views is left to whoever uses
 * the binding.
 */
public final class CellShoppingListItemBinding implements ViewBinding {
  /**
   * Private, with getRoot narrowing the interface's View return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AgeBadge cellAgeLimitBadge;

  @NonNull
  public final Badge cellBadge;

  /**
   * Space draws nothing and only occupies room; this placeholder and the two content margin spaces
   * below are bound like the visible views and are just as required.
   */
  @NonNull
  public final Space cellBadgePlaceholder;

  /**
   * Unlike the root, this child is a ConstraintLayout; it is looked up like any other child and is
   * not the view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout cellContainer;

  /**
   * Barrier and Guideline are ConstraintLayout helpers that draw nothing; this binding exposes the
   * two content barriers, the price barrier and the four margin guidelines alongside the visible
   * views.
   */
  @NonNull
  public final Barrier cellContentBarrierEnd;

  @NonNull
  public final Barrier cellContentBarrierStart;

  @NonNull
  public final Space cellContentMarginEnd;

  @NonNull
  public final Space cellContentMarginStart;

  @NonNull
  public final LinearLayout cellDisclaimersContainer;

  @NonNull
  public final AppCompatImageView cellImage;

  @NonNull
  public final AppCompatImageView cellImageZoom;

  @NonNull
  public final GarveVikLabelsContainer cellLabelsContainer;

  @NonNull
  public final PriceTextView cellPrice;

  @NonNull
  public final Barrier cellPriceBarrier;

  @NonNull
  public final CustomFontTextView cellPriceDeposit;

  @NonNull
  public final CustomFontTextView cellPriceUnit;

  @NonNull
  public final View cellSeparatorBottom;

  @NonNull
  public final View cellSeparatorTop;

  @NonNull
  public final AppCompatImageView cellSyncIcon;

  @NonNull
  public final AppCompatImageView cellTemperatureIcon;

  @NonNull
  public final CustomFontTextView cellTitle;

  @NonNull
  public final CustomFontTextView cellUnderline;

  @NonNull
  public final Guideline guidelineMarginBottom;

  @NonNull
  public final Guideline guidelineMarginEnd;

  @NonNull
  public final Guideline guidelineMarginStart;

  @NonNull
  public final Guideline guidelineMarginTop;

  /**
   * All twenty-six children arrive positionally, in the order bind lists them. Several types
   * repeat (three Barriers, three Spaces, four Guidelines, four CustomFontTextViews, four
   * AppCompatImageViews, two plain Views), so reordering arguments of one type still compiles but
   * wires fields to the wrong views.
   */
  private CellShoppingListItemBinding(@NonNull FrameLayout rootView,
      @NonNull AgeBadge cellAgeLimitBadge, @NonNull Badge cellBadge,
      @NonNull Space cellBadgePlaceholder, @NonNull ConstraintLayout cellContainer,
      @NonNull Barrier cellContentBarrierEnd, @NonNull Barrier cellContentBarrierStart,
      @NonNull Space cellContentMarginEnd, @NonNull Space cellContentMarginStart,
      @NonNull LinearLayout cellDisclaimersContainer, @NonNull AppCompatImageView cellImage,
      @NonNull AppCompatImageView cellImageZoom,
      @NonNull GarveVikLabelsContainer cellLabelsContainer, @NonNull PriceTextView cellPrice,
      @NonNull Barrier cellPriceBarrier, @NonNull CustomFontTextView cellPriceDeposit,
      @NonNull CustomFontTextView cellPriceUnit, @NonNull View cellSeparatorBottom,
      @NonNull View cellSeparatorTop, @NonNull AppCompatImageView cellSyncIcon,
      @NonNull AppCompatImageView cellTemperatureIcon, @NonNull CustomFontTextView cellTitle,
      @NonNull CustomFontTextView cellUnderline, @NonNull Guideline guidelineMarginBottom,
      @NonNull Guideline guidelineMarginEnd, @NonNull Guideline guidelineMarginStart,
      @NonNull Guideline guidelineMarginTop) {
    this.rootView = rootView;
    this.cellAgeLimitBadge = cellAgeLimitBadge;
    this.cellBadge = cellBadge;
    this.cellBadgePlaceholder = cellBadgePlaceholder;
    this.cellContainer = cellContainer;
    this.cellContentBarrierEnd = cellContentBarrierEnd;
    this.cellContentBarrierStart = cellContentBarrierStart;
    this.cellContentMarginEnd = cellContentMarginEnd;
    this.cellContentMarginStart = cellContentMarginStart;
    this.cellDisclaimersContainer = cellDisclaimersContainer;
    this.cellImage = cellImage;
    this.cellImageZoom = cellImageZoom;
    this.cellLabelsContainer = cellLabelsContainer;
    this.cellPrice = cellPrice;
    this.cellPriceBarrier = cellPriceBarrier;
    this.cellPriceDeposit = cellPriceDeposit;
    this.cellPriceUnit = cellPriceUnit;
    this.cellSeparatorBottom = cellSeparatorBottom;
    this.cellSeparatorTop = cellSeparatorTop;
    this.cellSyncIcon = cellSyncIcon;
    this.cellTemperatureIcon = cellTemperatureIcon;
    this.cellTitle = cellTitle;
    this.cellUnderline = cellUnderline;
    this.guidelineMarginBottom = guidelineMarginBottom;
    this.guidelineMarginEnd = guidelineMarginEnd;
    this.guidelineMarginStart = guidelineMarginStart;
    this.guidelineMarginTop = guidelineMarginTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellShoppingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater drops the root's own layout params from the layout file, so a
    // caller that needs them should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellShoppingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides the root's layout params here; attaching is left to the explicit
    // addView below, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(LayoutIds.cell_shopping_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated tree is checked by bind, so an inflate call either returns a full binding or
    // throws.
    return bind(root);
  }

  @NonNull
  public static CellShoppingListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block turns each failed lookup into a jump past the return to the throw at its
    // end; id is set before each lookup, so at a break it holds the id that was being sought.
    missingId: {
      id = ResourceIds.cell_age_limit_badge;
      // findChildViewById returns null when rootView is not a ViewGroup, so such a root, or one
      // with no children, already fails on this first lookup and the message names the age limit
      // badge's id.
      AgeBadge cellAgeLimitBadge = ViewBindings.findChildViewById(rootView, id);
      if (cellAgeLimitBadge == null) {
        break missingId;
      }

      id = ResourceIds.cell_badge;
      // The same id constant is looked up by CellShoppingListItemUnboughtUnspecifiedBinding; each
      // search begins at the root passed to bind, so the two layouts do not interfere.
      Badge cellBadge = ViewBindings.findChildViewById(rootView, id);
      if (cellBadge == null) {
        break missingId;
      }

      id = ResourceIds.cell_badge_placeholder;
      Space cellBadgePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (cellBadgePlaceholder == null) {
        break missingId;
      }

      id = ResourceIds.cell_container;
      ConstraintLayout cellContainer = ViewBindings.findChildViewById(rootView, id);
      if (cellContainer == null) {
        break missingId;
      }

      id = ResourceIds.cell_content_barrier_end;
      Barrier cellContentBarrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (cellContentBarrierEnd == null) {
        break missingId;
      }

      id = ResourceIds.cell_content_barrier_start;
      Barrier cellContentBarrierStart = ViewBindings.findChildViewById(rootView, id);
      if (cellContentBarrierStart == null) {
        break missingId;
      }

      id = ResourceIds.cell_content_margin_end;
      Space cellContentMarginEnd = ViewBindings.findChildViewById(rootView, id);
      if (cellContentMarginEnd == null) {
        break missingId;
      }

      id = ResourceIds.cell_content_margin_start;
      Space cellContentMarginStart = ViewBindings.findChildViewById(rootView, id);
      if (cellContentMarginStart == null) {
        break missingId;
      }

      id = ResourceIds.cell_disclaimers_container;
      LinearLayout cellDisclaimersContainer = ViewBindings.findChildViewById(rootView, id);
      if (cellDisclaimersContainer == null) {
        break missingId;
      }

      id = ResourceIds.cell_image;
      AppCompatImageView cellImage = ViewBindings.findChildViewById(rootView, id);
      if (cellImage == null) {
        break missingId;
      }

      id = ResourceIds.cell_image_zoom;
      AppCompatImageView cellImageZoom = ViewBindings.findChildViewById(rootView, id);
      if (cellImageZoom == null) {
        break missingId;
      }

      id = ResourceIds.cell_labels_container;
      GarveVikLabelsContainer cellLabelsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cellLabelsContainer == null) {
        break missingId;
      }

      id = ResourceIds.cell_price;
      PriceTextView cellPrice = ViewBindings.findChildViewById(rootView, id);
      if (cellPrice == null) {
        break missingId;
      }

      id = ResourceIds.cell_price_barrier;
      Barrier cellPriceBarrier = ViewBindings.findChildViewById(rootView, id);
      if (cellPriceBarrier == null) {
        break missingId;
      }

      id = ResourceIds.cell_price_deposit;
      CustomFontTextView cellPriceDeposit = ViewBindings.findChildViewById(rootView, id);
      if (cellPriceDeposit == null) {
        break missingId;
      }

      id = ResourceIds.cell_price_unit;
      CustomFontTextView cellPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (cellPriceUnit == null) {
        break missingId;
      }

      id = ResourceIds.cell_separator_bottom;
      View cellSeparatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (cellSeparatorBottom == null) {
        break missingId;
      }

      id = ResourceIds.cell_separator_top;
      View cellSeparatorTop = ViewBindings.findChildViewById(rootView, id);
      if (cellSeparatorTop == null) {
        break missingId;
      }

      id = ResourceIds.cell_sync_icon;
      AppCompatImageView cellSyncIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellSyncIcon == null) {
        break missingId;
      }

      id = ResourceIds.cell_temperature_icon;
      AppCompatImageView cellTemperatureIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellTemperatureIcon == null) {
        break missingId;
      }

      id = ResourceIds.cell_title;
      CustomFontTextView cellTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellTitle == null) {
        break missingId;
      }

      id = ResourceIds.cell_underline;
      CustomFontTextView cellUnderline = ViewBindings.findChildViewById(rootView, id);
      if (cellUnderline == null) {
        break missingId;
      }

      id = ResourceIds.guideline_margin_bottom;
      Guideline guidelineMarginBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginBottom == null) {
        break missingId;
      }

      id = ResourceIds.guideline_margin_end;
      Guideline guidelineMarginEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginEnd == null) {
        break missingId;
      }

      id = ResourceIds.guideline_margin_start;
      Guideline guidelineMarginStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginStart == null) {
        break missingId;
      }

      id = ResourceIds.guideline_margin_top;
      // Lookups run in field order, so a tree missing only this last guideline still passes
      // twenty-five checks before failing and reporting guideline_margin_top.
      Guideline guidelineMarginTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginTop == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups succeed; if the layout's root is not a
      // FrameLayout, the cast throws ClassCastException instead of the missing-id exception.
      return new CellShoppingListItemBinding((FrameLayout) rootView, cellAgeLimitBadge, cellBadge,
          cellBadgePlaceholder, cellContainer, cellContentBarrierEnd, cellContentBarrierStart,
          cellContentMarginEnd, cellContentMarginStart, cellDisclaimersContainer, cellImage,
          cellImageZoom, cellLabelsContainer, cellPrice, cellPriceBarrier, cellPriceDeposit,
          cellPriceUnit, cellSeparatorBottom, cellSeparatorTop, cellSyncIcon, cellTemperatureIcon,
          cellTitle, cellUnderline, guidelineMarginBottom, guidelineMarginEnd, guidelineMarginStart,
          guidelineMarginTop);
    }
    // getResourceName gives the full resource name of the missing id for the message, and itself
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
