/*
 * Turns the generic store item cell layout into typed view references. An inflate overload builds
 * the tree, and bind casts its top view to ConstraintLayout for use as the content view. bind then
 * looks up ten required children by id, in a fixed order, and gives them with the root to the
 * private constructor. rootView and cellContentView end up as one and the same object. The first
 * child that cannot be found ends bind with a NullPointerException naming it. A top view of any
 * other type fails the first cast with ClassCastException.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.PriceTextView;

/**
 * Only holds view references; filling in name, price and image is left to whoever owns the
 * binding.
 */
public final class CellGenericStoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root itself, not a separate child, because bind assigns the cast root here.
   */
  @NonNull
  public final ConstraintLayout cellContentView;

  @NonNull
  public final ImageView cellItemImage;

  @NonNull
  public final CustomFontTextView cellItemInfo;

  @NonNull
  public final CustomFontTextView cellItemName;

  @NonNull
  public final PriceTextView cellItemPrice;

  @NonNull
  public final CustomFontTextView cellItemPriceUnit;

  @NonNull
  public final Guideline guidelineHorizontalCenter;

  @NonNull
  public final Guideline marginBottom;

  @NonNull
  public final Guideline marginLeft;

  @NonNull
  public final Guideline marginRight;

  @NonNull
  public final Guideline marginTop;

  /**
   * Called only from bind after every lookup has returned a view, so none of these fields is ever
   * null.
   */
  private CellGenericStoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cellContentView, @NonNull ImageView cellItemImage,
      @NonNull CustomFontTextView cellItemInfo, @NonNull CustomFontTextView cellItemName,
      @NonNull PriceTextView cellItemPrice, @NonNull CustomFontTextView cellItemPriceUnit,
      @NonNull Guideline guidelineHorizontalCenter, @NonNull Guideline marginBottom,
      @NonNull Guideline marginLeft, @NonNull Guideline marginRight,
      @NonNull Guideline marginTop) {
    this.rootView = rootView;
    this.cellContentView = cellContentView;
    this.cellItemImage = cellItemImage;
    this.cellItemInfo = cellItemInfo;
    this.cellItemName = cellItemName;
    this.cellItemPrice = cellItemPrice;
    this.cellItemPriceUnit = cellItemPriceUnit;
    this.guidelineHorizontalCenter = guidelineHorizontalCenter;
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
  public static CellGenericStoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Skipping the parent means the root's layout_ attributes give no layout params, and the view
    // comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGenericStoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build matching layout params while leaving
    // attachment to the branch below.
    View root = inflater.inflate(LayoutIds.cellGenericStoreItem, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGenericStoreItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // Each step writes id before it searches, so a break always leaves the id of the view that was
    // not found.
    missingId: {
      // This cast runs before any lookup, so a wrong root type fails first, ahead of any
      // missing-child error.
      ConstraintLayout cellContentView = (ConstraintLayout) rootView;

      // Lookups stop at the first miss; if both the image and the price view were absent, only the
      // image would be named.
      id = ResourceIds.cellItemImage;
      ImageView cellItemImage = ViewBindings.findChildViewById(rootView, id);
      if (cellItemImage == null) {
        break missingId;
      }

      id = ResourceIds.cellItemInfo;
      CustomFontTextView cellItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (cellItemInfo == null) {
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

      id = ResourceIds.cellItemPriceUnit;
      CustomFontTextView cellItemPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (cellItemPriceUnit == null) {
        break missingId;
      }

      // Guidelines are required just like visible views; a layout without this one still fails
      // bind.
      id = ResourceIds.guidelineHorizontalCenter;
      Guideline guidelineHorizontalCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontalCenter == null) {
        break missingId;
      }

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

      // The last lookup; once it passes, every field needed by the constructor has a non-null
      // value.
      id = ResourceIds.marginTop;
      Guideline marginTop = ViewBindings.findChildViewById(rootView, id);
      if (marginTop == null) {
        break missingId;
      }

      // The root is cast again for rootView; it is the same object already cast for
      // cellContentView, so this cast cannot fail.
      return new CellGenericStoreItemBinding((ConstraintLayout) rootView, cellContentView,
          cellItemImage, cellItemInfo, cellItemName, cellItemPrice, cellItemPriceUnit,
          guidelineHorizontalCenter, marginBottom, marginLeft, marginRight, marginTop);
    }
    // Runs only after a break; getResourceName gives the missing id as a package:type/entry
    // string.
    String missingId = rootView.getResources().getResourceName(id);
    // The fixed prefix joined to that name forms the exception text, so a log shows which view the
    // layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
