/*
 * Binds the active shopping list screen: a scanner view with its overlay and two spacers, a card,
 * a list, and an item-info card with header, name, price, badge and progress bar, plus a plain
 * overlay view. bind takes an inflated root and casts it to ConstraintLayout up front. It then
 * finds thirteen children by id in a fixed order and returns a binding only when all are present.
 * The inflate overloads only create the view tree and delegate to bind, so every route shares its
 * checks and its error.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.scanselv.scanner.ScannerMLKitView;
import dk.zalroza.rema1000.scanselv.scanner.ScannerOverlayView;
import dk.zalroza.rema1000.widget.BadgeIndicatorWidget;
import dk.zalroza.rema1000.widget.PriceTextView;

/**
 * All fields are final and set once in the constructor.
 */
public final class FragmentBelbeTorShoppingListActiveBinding implements ViewBinding {
  /**
   * Same object as contentView; both are set from the root passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind sets it to the root itself, so changes to it apply to the whole
   * layout.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final CardView belbeTorShoppingListCard;

  @NonNull
  public final CardView belbeTorShoppingListItemInfo;

  @NonNull
  public final BadgeIndicatorWidget belbeTorShoppingListItemInfoBadgeIndicator;

  @NonNull
  public final AppCompatTextView belbeTorShoppingListItemInfoHeader;

  @NonNull
  public final AppCompatTextView belbeTorShoppingListItemInfoName;

  @NonNull
  public final PriceTextView belbeTorShoppingListItemInfoPrice;

  @NonNull
  public final ProgressBar belbeTorShoppingListItemInfoProgressBar;

  /**
   * Declared as plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View belbeTorShoppingListOverlay;

  @NonNull
  public final RecyclerView belbeTorShoppingListRecyclerView;

  @NonNull
  public final Space belbeTorShoppingListScannerBottomMargin;

  @NonNull
  public final ScannerOverlayView belbeTorShoppingListScannerOverlayView;

  @NonNull
  public final Space belbeTorShoppingListScannerSize;

  /**
   * Checked last, so it is reported missing only when every other child was found.
   */
  @NonNull
  public final ScannerMLKitView belbeTorShoppingListScannerView;

  /**
   * Takes the root twice, once as rootView and once as contentView; bind passes the same instance
   * for both.
   */
  private FragmentBelbeTorShoppingListActiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull CardView belbeTorShoppingListCard,
      @NonNull CardView belbeTorShoppingListItemInfo,
      @NonNull BadgeIndicatorWidget belbeTorShoppingListItemInfoBadgeIndicator,
      @NonNull AppCompatTextView belbeTorShoppingListItemInfoHeader,
      @NonNull AppCompatTextView belbeTorShoppingListItemInfoName,
      @NonNull PriceTextView belbeTorShoppingListItemInfoPrice,
      @NonNull ProgressBar belbeTorShoppingListItemInfoProgressBar,
      @NonNull View belbeTorShoppingListOverlay,
      @NonNull RecyclerView belbeTorShoppingListRecyclerView,
      @NonNull Space belbeTorShoppingListScannerBottomMargin,
      @NonNull ScannerOverlayView belbeTorShoppingListScannerOverlayView,
      @NonNull Space belbeTorShoppingListScannerSize,
      @NonNull ScannerMLKitView belbeTorShoppingListScannerView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.belbeTorShoppingListCard = belbeTorShoppingListCard;
    this.belbeTorShoppingListItemInfo = belbeTorShoppingListItemInfo;
    this.belbeTorShoppingListItemInfoBadgeIndicator = belbeTorShoppingListItemInfoBadgeIndicator;
    this.belbeTorShoppingListItemInfoHeader = belbeTorShoppingListItemInfoHeader;
    this.belbeTorShoppingListItemInfoName = belbeTorShoppingListItemInfoName;
    this.belbeTorShoppingListItemInfoPrice = belbeTorShoppingListItemInfoPrice;
    this.belbeTorShoppingListItemInfoProgressBar = belbeTorShoppingListItemInfoProgressBar;
    this.belbeTorShoppingListOverlay = belbeTorShoppingListOverlay;
    this.belbeTorShoppingListRecyclerView = belbeTorShoppingListRecyclerView;
    this.belbeTorShoppingListScannerBottomMargin = belbeTorShoppingListScannerBottomMargin;
    this.belbeTorShoppingListScannerOverlayView = belbeTorShoppingListScannerOverlayView;
    this.belbeTorShoppingListScannerSize = belbeTorShoppingListScannerSize;
    this.belbeTorShoppingListScannerView = belbeTorShoppingListScannerView;
  }

  /**
   * Returns the root, which is the same instance as contentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout params are not taken from
   * any container.
   */
  @NonNull
  public static FragmentBelbeTorShoppingListActiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself. When attachToParent is true, parent must be
   * non-null, because the root is added with addView after inflation.
   */
  @NonNull
  public static FragmentBelbeTorShoppingListActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_self_scan_shopping_list_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout. Unlike the lookups below, a wrong type fails at
   * once with ClassCastException, before any child is searched.
   */
  @NonNull
  public static FragmentBelbeTorShoppingListActiveBinding bind(@NonNull View rootView) {
    int id;
    // A break from any null check leaves this block with id holding the resource id whose lookup
    // failed.
    missingId: {
      // The root layout doubles as the content view.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      // Lookups follow the order of the constructor parameters. The first absent child in this
      // order is the one reported, even if later ones are absent too.
      id = ResourceIds.self_scan_shopping_list_card;
      CardView belbeTorShoppingListCard = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorShoppingListCard == null) {
        break missingId;
      }

      id = ResourceIds.self_scan_shopping_list_item_info;
      CardView belbeTorShoppingListItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorShoppingListItemInfo == null) {
        break missingId;
      }

      id = ResourceIds.self_scan_shopping_list_item_info_badge_indicator;
      BadgeIndicatorWidget belbeTorShoppingListItemInfoBadgeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorShoppingListItemInfoBadgeIndicator == null) {
        break missingId;
      }

      id = ResourceIds.self_scan_shopping_list_item_info_header;
      AppCompatTextView belbeTorShoppingListItemInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorShoppingListItemInfoHeader == null) {
        break missingId;
      }

      id = ResourceIds.self_scan_shopping_list_item_info_name;
      AppCompatTextView belbeTorShoppingListItemInfoName = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorShoppingListItemInfoName == null) {
        break missingId;
      }

      id = ResourceIds.self_scan_shopping_list_item_info_price;
      PriceTextView belbeTorShoppingListItemInfoPrice = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorShoppingListItemInfoPrice == null) {
        break missingId;
      }

      id = ResourceIds.self_scan_shopping_list_item_info_progress_bar;
      ProgressBar belbeTorShoppingListItemInfoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorShoppingListItemInfoProgressBar == null) {
        break missingId;
      }

      id = ResourceIds.self_scan_shopping_list_overlay;
      View belbeTorShoppingListOverlay = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorShoppingListOverlay == null) {
        break missingId;
      }

      id = ResourceIds.self_scan_shopping_list_recycler_view;
      RecyclerView belbeTorShoppingListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorShoppingListRecyclerView == null) {
        break missingId;
      }

      // Space views take part in the check like any other child, so a layout without this spacer
      // fails to bind.
      id = ResourceIds.self_scan_shopping_list_scanner_bottom_margin;
      Space belbeTorShoppingListScannerBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorShoppingListScannerBottomMargin == null) {
        break missingId;
      }

      id = ResourceIds.self_scan_shopping_list_scanner_overlay_view;
      ScannerOverlayView belbeTorShoppingListScannerOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorShoppingListScannerOverlayView == null) {
        break missingId;
      }

      id = ResourceIds.self_scan_shopping_list_scanner_size;
      Space belbeTorShoppingListScannerSize = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorShoppingListScannerSize == null) {
        break missingId;
      }

      // Last check; reaching the constructor below means all thirteen children were found.
      id = ResourceIds.self_scan_shopping_list_scanner_view;
      ScannerMLKitView belbeTorShoppingListScannerView = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorShoppingListScannerView == null) {
        break missingId;
      }

      // The root is cast again here. It is the same object already cast into contentView, so this
      // cast cannot fail.
      return new FragmentBelbeTorShoppingListActiveBinding((ConstraintLayout) rootView, contentView,
          belbeTorShoppingListCard, belbeTorShoppingListItemInfo,
          belbeTorShoppingListItemInfoBadgeIndicator, belbeTorShoppingListItemInfoHeader,
          belbeTorShoppingListItemInfoName, belbeTorShoppingListItemInfoPrice,
          belbeTorShoppingListItemInfoProgressBar, belbeTorShoppingListOverlay,
          belbeTorShoppingListRecyclerView, belbeTorShoppingListScannerBottomMargin,
          belbeTorShoppingListScannerOverlayView, belbeTorShoppingListScannerSize,
          belbeTorShoppingListScannerView);
    }
    // For example, if the progress bar is missing, the first six lookups pass and id holds
    // self_scan_shopping_list_item_info_progress_bar. The thrown message then ends with that id's
    // resource name. The exception is unchecked, so callers need no throws clause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
