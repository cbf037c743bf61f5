/*
 * Gives typed access to a layout with a ConstraintLayout root and twelve children: a header, an
 * image, three icon and text pairs, a Space, two Guidelines and an expiration text. inflate loads
 * the layout, optionally attaches it to a parent, and calls bind. bind resolves each child by its
 * ResourceIds id in declaration order and leaves the labelled block at the first one that is null.
 * It constructs the binding only when all twelve are present; otherwise it throws a
 * NullPointerException naming the missing id. Nothing is ever set to null, because bind never lets
 * a binding through with a view missing.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ScalableImageView;

public final class ContextShoppingListFreeDeliveryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView freeDeliveryBullet1Icon;

  @NonNull
  public final CustomFontTextView freeDeliveryBullet1Text;

  @NonNull
  public final CustomFontTextView freeDeliveryBullet2Icon;

  @NonNull
  public final CustomFontTextView freeDeliveryBullet2Text;

  @NonNull
  public final CustomFontTextView freeDeliveryBullet3Icon;

  @NonNull
  public final CustomFontTextView freeDeliveryBullet3Text;

  /**
   * A Space carries no content but is still required; bind fails if the layout drops it.
   */
  @NonNull
  public final Space freeDeliveryBulletMargin;

  @NonNull
  public final CustomFontTextView freeDeliveryHeader;

  @NonNull
  public final ScalableImageView freeDeliveryImage;

  /**
   * Both Guidelines are looked up like ordinary views, so the layout must keep them as child views
   * with these ids for binding to succeed.
   */
  @NonNull
  public final Guideline guidelineMarginEnd;

  @NonNull
  public final Guideline guidelineMarginStart;

  @NonNull
  public final CustomFontTextView notificationFreeDeliveryExpiration;

  /**
   * Private and reached only from bind, with all twelve arguments already checked for null.
   */
  private ContextShoppingListFreeDeliveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView freeDeliveryBullet1Icon,
      @NonNull CustomFontTextView freeDeliveryBullet1Text,
      @NonNull CustomFontTextView freeDeliveryBullet2Icon,
      @NonNull CustomFontTextView freeDeliveryBullet2Text,
      @NonNull CustomFontTextView freeDeliveryBullet3Icon,
      @NonNull CustomFontTextView freeDeliveryBullet3Text,
      @NonNull Space freeDeliveryBulletMargin,
      @NonNull CustomFontTextView freeDeliveryHeader,
      @NonNull ScalableImageView freeDeliveryImage,
      @NonNull Guideline guidelineMarginEnd,
      @NonNull Guideline guidelineMarginStart,
      @NonNull CustomFontTextView notificationFreeDeliveryExpiration) {
    this.rootView = rootView;
    this.freeDeliveryBullet1Icon = freeDeliveryBullet1Icon;
    this.freeDeliveryBullet1Text = freeDeliveryBullet1Text;
    this.freeDeliveryBullet2Icon = freeDeliveryBullet2Icon;
    this.freeDeliveryBullet2Text = freeDeliveryBullet2Text;
    this.freeDeliveryBullet3Icon = freeDeliveryBullet3Icon;
    this.freeDeliveryBullet3Text = freeDeliveryBullet3Text;
    this.freeDeliveryBulletMargin = freeDeliveryBulletMargin;
    this.freeDeliveryHeader = freeDeliveryHeader;
    this.freeDeliveryImage = freeDeliveryImage;
    this.guidelineMarginEnd = guidelineMarginEnd;
    this.guidelineMarginStart = guidelineMarginStart;
    this.notificationFreeDeliveryExpiration = notificationFreeDeliveryExpiration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextShoppingListFreeDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; nothing is added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextShoppingListFreeDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false means parent only shapes the layout params; the view is attached
    // solely by the addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.contextShoppingListFreeDelivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextShoppingListFreeDeliveryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The twelve lookups run in field order, and the first null wins. For example, if only
      // guidelineMarginStart is missing, ten lookups succeed, that eleventh one fails, and the
      // expiration text is never looked up.
      id = ResourceIds.freeDeliveryBullet1Icon;
      CustomFontTextView freeDeliveryBullet1Icon = ViewBindings.findChildViewById(rootView, id);
      if (freeDeliveryBullet1Icon == null) {
        break missingId;
      }

      id = ResourceIds.freeDeliveryBullet1Text;
      CustomFontTextView freeDeliveryBullet1Text = ViewBindings.findChildViewById(rootView, id);
      if (freeDeliveryBullet1Text == null) {
        break missingId;
      }

      id = ResourceIds.freeDeliveryBullet2Icon;
      CustomFontTextView freeDeliveryBullet2Icon = ViewBindings.findChildViewById(rootView, id);
      if (freeDeliveryBullet2Icon == null) {
        break missingId;
      }

      id = ResourceIds.freeDeliveryBullet2Text;
      CustomFontTextView freeDeliveryBullet2Text = ViewBindings.findChildViewById(rootView, id);
      if (freeDeliveryBullet2Text == null) {
        break missingId;
      }

      id = ResourceIds.freeDeliveryBullet3Icon;
      CustomFontTextView freeDeliveryBullet3Icon = ViewBindings.findChildViewById(rootView, id);
      if (freeDeliveryBullet3Icon == null) {
        break missingId;
      }

      id = ResourceIds.freeDeliveryBullet3Text;
      CustomFontTextView freeDeliveryBullet3Text = ViewBindings.findChildViewById(rootView, id);
      if (freeDeliveryBullet3Text == null) {
        break missingId;
      }

      // A null here leaves id pointing at the Space, so the message names it even though it draws
      // nothing.
      id = ResourceIds.freeDeliveryBulletMargin;
      Space freeDeliveryBulletMargin = ViewBindings.findChildViewById(rootView, id);
      if (freeDeliveryBulletMargin == null) {
        break missingId;
      }

      id = ResourceIds.freeDeliveryHeader;
      CustomFontTextView freeDeliveryHeader = ViewBindings.findChildViewById(rootView, id);
      if (freeDeliveryHeader == null) {
        break missingId;
      }

      id = ResourceIds.freeDeliveryImage;
      ScalableImageView freeDeliveryImage = ViewBindings.findChildViewById(rootView, id);
      if (freeDeliveryImage == null) {
        break missingId;
      }

      // These guideline ids are searched only inside this rootView, so the same ResourceIds
      // entries can be reused by the share-invite binding without clashing.
      id = ResourceIds.guidelineMarginEnd;
      Guideline guidelineMarginEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginEnd == null) {
        break missingId;
      }

      id = ResourceIds.guidelineMarginStart;
      Guideline guidelineMarginStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginStart == null) {
        break missingId;
      }

      id = ResourceIds.notificationFreeDeliveryExpiration;
      CustomFontTextView notificationFreeDeliveryExpiration = ViewBindings.findChildViewById(rootView, id);
      if (notificationFreeDeliveryExpiration == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root must be a ConstraintLayout, or
      // the cast throws.
      return new ContextShoppingListFreeDeliveryBinding((ConstraintLayout) rootView,
          freeDeliveryBullet1Icon, freeDeliveryBullet1Text, freeDeliveryBullet2Icon,
          freeDeliveryBullet2Text, freeDeliveryBullet3Icon, freeDeliveryBullet3Text,
          freeDeliveryBulletMargin, freeDeliveryHeader, freeDeliveryImage, guidelineMarginEnd,
          guidelineMarginStart, notificationFreeDeliveryExpiration);
    }
    // Only the first missing view is reported, so a layout missing several needs repeated runs to
    // reveal each one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
