/*
 * Turns the favorite suggestion cell layout into typed view references. An inflate overload builds
 * the view tree and passes its top view to bind. bind treats that top view itself as the content
 * view, then looks up seventeen required children by id in the order listed. It gives them, with
 * the root, to the private constructor. getRoot returns the same top view that cellContentView
 * holds, so both names point at one ConstraintLayout. A missing child stops bind with a
 * NullPointerException naming that child. Any top view that is not a ConstraintLayout fails the
 * cast before any lookup runs.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.PriceTextView;
import dk.zalroza.rema1000.widget.GarveVikLabelsContainer;

/**
 * Holds references only; it adds no listeners and no state, so showing data in these views is left
 * to the code that owns the binding.
 */
public final class CellFavoriteSuggestionBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its ConstraintLayout type, so callers can add it to a container
   * or a list cell directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points at the same object as rootView, because bind casts the root instead of searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout cellContentView;

  @NonNull
  public final AgeBadge cellItemAgeLimitBadge;

  @NonNull
  public final CustomFontButton cellItemBtnFavorite;

  @NonNull
  public final AppCompatImageButton cellItemBtnInfo;

  @NonNull
  public final AppCompatImageButton cellItemBtnRemove;

  @NonNull
  public final CustomFontButton cellItemBtnUnfavorite;

  @NonNull
  public final LinearLayout cellItemDisclaimersContainer;

  @NonNull
  public final ImageView cellItemImage;

  @NonNull
  public final GarveVikLabelsContainer cellItemLabelsContainer;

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
   * Reached only from bind once every lookup has succeeded; rootView and cellContentView arrive as
   * the same reference.
   */
  private CellFavoriteSuggestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cellContentView, @NonNull AgeBadge cellItemAgeLimitBadge,
      @NonNull CustomFontButton cellItemBtnFavorite, @NonNull AppCompatImageButton cellItemBtnInfo,
      @NonNull AppCompatImageButton cellItemBtnRemove,
      @NonNull CustomFontButton cellItemBtnUnfavorite,
      @NonNull LinearLayout cellItemDisclaimersContainer, @NonNull ImageView cellItemImage,
      @NonNull GarveVikLabelsContainer cellItemLabelsContainer,
      @NonNull Guideline cellItemMarginLeft, @NonNull CustomFontTextView cellItemName,
      @NonNull PriceTextView cellItemPrice, @NonNull CustomFontTextView cellItemPriceDeposit,
      @NonNull CustomFontTextView cellItemPriceUnit, @NonNull CustomFontTextView cellItemUnderline,
      @NonNull Guideline marginBottom, @NonNull Guideline marginLeft,
      @NonNull Guideline marginRight, @NonNull Guideline marginTop) {
    this.rootView = rootView;
    this.cellContentView = cellContentView;
    this.cellItemAgeLimitBadge = cellItemAgeLimitBadge;
    this.cellItemBtnFavorite = cellItemBtnFavorite;
    this.cellItemBtnInfo = cellItemBtnInfo;
    this.cellItemBtnRemove = cellItemBtnRemove;
    this.cellItemBtnUnfavorite = cellItemBtnUnfavorite;
    this.cellItemDisclaimersContainer = cellItemDisclaimersContainer;
    this.cellItemImage = cellItemImage;
    this.cellItemLabelsContainer = cellItemLabelsContainer;
    this.cellItemMarginLeft = cellItemMarginLeft;
    this.cellItemName = cellItemName;
    this.cellItemPrice = cellItemPrice;
    this.cellItemPriceDeposit = cellItemPriceDeposit;
    this.cellItemPriceUnit = cellItemPriceUnit;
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
  public static CellFavoriteSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root's layout_ attributes unused and the view detached, which
    // suits callers that attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellFavoriteSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params to the inflater; the false flag keeps
    // the inflater from attaching, so the step below alone decides.
    View root = inflater.inflate(LayoutIds.cellFavoriteSuggestion, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellFavoriteSuggestionBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // Each lookup first stores its id, then breaks out on null, so the id left behind always
    // belongs to the view that was missing.
    missingId: {
      // The root is used as the content view, so this cast is the first check: a top view of any
      // other type throws ClassCastException before any id is searched.
      ConstraintLayout cellContentView = (ConstraintLayout) rootView;

      // Lookups run in this fixed order; if both the age badge and the name view were absent, only
      // the age badge would be reported.
      id = ResourceIds.cellItemAgeLimitBadge;
      AgeBadge cellItemAgeLimitBadge = ViewBindings.findChildViewById(rootView, id);
      if (cellItemAgeLimitBadge == null) {
        break missingId;
      }

      id = ResourceIds.cellItemBtnFavorite;
      CustomFontButton cellItemBtnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (cellItemBtnFavorite == null) {
        break missingId;
      }

      id = ResourceIds.cellItemBtnInfo;
      AppCompatImageButton cellItemBtnInfo = ViewBindings.findChildViewById(rootView, id);
      if (cellItemBtnInfo == null) {
        break missingId;
      }

      id = ResourceIds.cellItemBtnRemove;
      AppCompatImageButton cellItemBtnRemove = ViewBindings.findChildViewById(rootView, id);
      if (cellItemBtnRemove == null) {
        break missingId;
      }

      id = ResourceIds.cellItemBtnUnfavorite;
      CustomFontButton cellItemBtnUnfavorite = ViewBindings.findChildViewById(rootView, id);
      if (cellItemBtnUnfavorite == null) {
        break missingId;
      }

      id = ResourceIds.cellItemDisclaimersContainer;
      LinearLayout cellItemDisclaimersContainer = ViewBindings.findChildViewById(rootView, id);
      if (cellItemDisclaimersContainer == null) {
        break missingId;
      }

      id = ResourceIds.cellItemImage;
      ImageView cellItemImage = ViewBindings.findChildViewById(rootView, id);
      if (cellItemImage == null) {
        break missingId;
      }

      id = ResourceIds.cellItemLabelsContainer;
      // Uses the same null check as the standard widgets, so this custom container is required
      // just like the rest.
      GarveVikLabelsContainer cellItemLabelsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cellItemLabelsContainer == null) {
        break missingId;
      }

      id = ResourceIds.cellItemMarginLeft;
      Guideline cellItemMarginLeft = ViewBindings.findChildViewById(rootView, id);
      if (cellItemMarginLeft == null) {
        break missingId;
      }

      id = ResourceIds.cellItemName;
      CustomFontTextView cellItemName = ViewBindings.findChildViewById(rootView, id);
      if (cellItemName == null) {
        break missingId;
      }

      id = ResourceIds.cellItemPrice;
      PriceTextView cellItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (cellItemPrice == null) {
        break missingId;
      }

      id = ResourceIds.cellItemPriceDeposit;
      CustomFontTextView cellItemPriceDeposit = ViewBindings.findChildViewById(rootView, id);
      if (cellItemPriceDeposit == null) {
        break missingId;
      }

      id = ResourceIds.cellItemPriceUnit;
      CustomFontTextView cellItemPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (cellItemPriceUnit == null) {
        break missingId;
      }

      id = ResourceIds.cellItemUnderline;
      CustomFontTextView cellItemUnderline = ViewBindings.findChildViewById(rootView, id);
      if (cellItemUnderline == null) {
        break missingId;
      }

      // The four margin guidelines are looked up last, so a layout missing a content view is
      // reported before any missing guideline.
      id = ResourceIds.marginBottom;
      Guideline marginBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginBottom == null) {
        break missingId;
      }

      id = ResourceIds.marginLeft;
      Guideline marginLeft = ViewBindings.findChildViewById(rootView, id);
      if (marginLeft == null) {
        break missingId;
      }

      id = ResourceIds.marginRight;
      Guideline marginRight = ViewBindings.findChildViewById(rootView, id);
      if (marginRight == null) {
        break missingId;
      }

      id = ResourceIds.marginTop;
      Guideline marginTop = ViewBindings.findChildViewById(rootView, id);
      if (marginTop == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter; both casts act on the same
      // object, so the second cannot fail once the first has passed.
      return new CellFavoriteSuggestionBinding((ConstraintLayout) rootView, cellContentView,
          cellItemAgeLimitBadge, cellItemBtnFavorite, cellItemBtnInfo, cellItemBtnRemove,
          cellItemBtnUnfavorite, cellItemDisclaimersContainer, cellItemImage, cellItemLabelsContainer,
          cellItemMarginLeft, cellItemName, cellItemPrice, cellItemPriceDeposit, cellItemPriceUnit,
          cellItemUnderline, marginBottom, marginLeft, marginRight, marginTop);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to that name, so the exception text is enough to tell
    // which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
