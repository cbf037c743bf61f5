/*
 * Wraps an inflated cell_self_scan_item_other view tree and exposes its child views as typed final
 * fields. Callers either inflate the layout through one of the two inflate overloads or pass an
 * already inflated root to bind. Both paths end in bind, which looks up each required child by id
 * in a fixed order and builds the instance only when every lookup succeeds. The root doubles as
 * cellDragTopView, so both fields point at one ConstraintLayout. If a child is missing, binding
 * stops with a NullPointerException that names the first absent id.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.BadgeIndicatorWidget;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.PriceTextView;

public final class CellBelbeTorItemOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BadgeIndicatorWidget cellBadgeIndicator;

  /**
   * Not a child lookup: bind assigns the root view itself here.
   */
  @NonNull
  public final ConstraintLayout cellDragTopView;

  @NonNull
  public final AppCompatImageView cellImage;

  @NonNull
  public final PriceTextView cellPrice;

  @NonNull
  public final ProgressBar cellProgressBar;

  @NonNull
  public final CustomFontTextView cellSubtitle;

  @NonNull
  public final Group cellSubtitleGroup;

  @NonNull
  public final CustomFontTextView cellSubtitleValue;

  @NonNull
  public final CustomFontTextView cellTitle;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private CellBelbeTorItemOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull BadgeIndicatorWidget cellBadgeIndicator,
      @NonNull ConstraintLayout cellDragTopView, @NonNull AppCompatImageView cellImage,
      @NonNull PriceTextView cellPrice, @NonNull ProgressBar cellProgressBar,
      @NonNull CustomFontTextView cellSubtitle, @NonNull Group cellSubtitleGroup,
      @NonNull CustomFontTextView cellSubtitleValue, @NonNull CustomFontTextView cellTitle) {
    this.rootView = rootView;
    this.cellBadgeIndicator = cellBadgeIndicator;
    this.cellDragTopView = cellDragTopView;
    this.cellImage = cellImage;
    this.cellPrice = cellPrice;
    this.cellProgressBar = cellProgressBar;
    this.cellSubtitle = cellSubtitle;
    this.cellSubtitleGroup = cellSubtitleGroup;
    this.cellSubtitleValue = cellSubtitleValue;
    this.cellTitle = cellTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellBelbeTorItemOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellBelbeTorItemOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is always false here and is done below by addView, so the inflater returns the inflated root
    // and never the parent.
    View root = inflater.inflate(LayoutIds.cell_self_scan_item_other, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellBelbeTorItemOtherBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if several views are absent the error names the first
      // one in the sequence, for example cell_badge_indicator before cell_image.
      id = ResourceIds.cell_badge_indicator;
      BadgeIndicatorWidget cellBadgeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cellBadgeIndicator == null) {
        break missingId;
      }

      // The root itself serves as the drag-top view, and this cast throws ClassCastException if
      // the root is not a ConstraintLayout, before any later child is looked up.
      ConstraintLayout cellDragTopView = (ConstraintLayout) rootView;

      id = ResourceIds.cell_image;
      AppCompatImageView cellImage = ViewBindings.findChildViewById(rootView, id);
      if (cellImage == null) {
        break missingId;
      }

      id = ResourceIds.cell_price;
      PriceTextView cellPrice = ViewBindings.findChildViewById(rootView, id);
      if (cellPrice == null) {
        break missingId;
      }

      id = ResourceIds.cell_progress_bar;
      ProgressBar cellProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cellProgressBar == null) {
        break missingId;
      }

      id = ResourceIds.cell_subtitle;
      CustomFontTextView cellSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cellSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.cell_subtitle_group;
      Group cellSubtitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (cellSubtitleGroup == null) {
        break missingId;
      }

      id = ResourceIds.cell_subtitle_value;
      CustomFontTextView cellSubtitleValue = ViewBindings.findChildViewById(rootView, id);
      if (cellSubtitleValue == null) {
        break missingId;
      }

      id = ResourceIds.cell_title;
      CustomFontTextView cellTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellTitle == null) {
        break missingId;
      }

      return new CellBelbeTorItemOtherBinding((ConstraintLayout) rootView, cellBadgeIndicator,
          cellDragTopView, cellImage, cellPrice, cellProgressBar, cellSubtitle, cellSubtitleGroup,
          cellSubtitleValue, cellTitle);
    }
    // Turns the numeric id of the failed lookup into its full resource name, so if only the price
    // view is absent the message ends in id/cell_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
