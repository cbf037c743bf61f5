/*
 * Binds a ConstraintLayout view tree with six required children to public final fields: two
 * CustomFontButton, one LinearLayoutCompat and three CustomFontTextView. Both inflate overloads
 * build the tree from LayoutIds.context_order_unspecified_items and pass it to bind. bind is the
 * only caller of the private constructor. It looks up each child in a fixed order and, on the
 * first null, throws a NullPointerException carrying that id's resource name.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class ContextOrderUnspecifiedItemsBinding implements ViewBinding {
  /**
   * Handed out by getRoot, and cast to ConstraintLayout in bind only after every child lookup
   * succeeds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton unspecifiedItemsButtonContinue;

  @NonNull
  public final CustomFontButton unspecifiedItemsButtonEditList;

  /**
   * Only the container view itself is bound; views placed inside it have no field here and must be
   * found or added through the container.
   */
  @NonNull
  public final LinearLayoutCompat unspecifiedItemsContainer;

  @NonNull
  public final CustomFontTextView unspecifiedItemsHeadline;

  @NonNull
  public final CustomFontTextView unspecifiedItemsTextBottom;

  @NonNull
  public final CustomFontTextView unspecifiedItemsTextTop;

  /**
   * Reached only from bind, so all six arguments are non-null by the time they are stored.
   */
  private ContextOrderUnspecifiedItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton unspecifiedItemsButtonContinue,
      @NonNull CustomFontButton unspecifiedItemsButtonEditList,
      @NonNull LinearLayoutCompat unspecifiedItemsContainer,
      @NonNull CustomFontTextView unspecifiedItemsHeadline,
      @NonNull CustomFontTextView unspecifiedItemsTextBottom,
      @NonNull CustomFontTextView unspecifiedItemsTextTop) {
    this.rootView = rootView;
    this.unspecifiedItemsButtonContinue = unspecifiedItemsButtonContinue;
    this.unspecifiedItemsButtonEditList = unspecifiedItemsButtonEditList;
    this.unspecifiedItemsContainer = unspecifiedItemsContainer;
    this.unspecifiedItemsHeadline = unspecifiedItemsHeadline;
    this.unspecifiedItemsTextBottom = unspecifiedItemsTextBottom;
    this.unspecifiedItemsTextTop = unspecifiedItemsTextTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextOrderUnspecifiedItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument form with no parent and no attaching, leaving the root
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextOrderUnspecifiedItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false so the inflater returns the layout's root; returning parent
    // instead would make bind search and cast the wrong view.
    View root = inflater.inflate(LayoutIds.context_order_unspecified_items, parent, false);
    // Adding is done here instead, which needs parent to be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextOrderUnspecifiedItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.unspecified_items_button_continue;
      CustomFontButton unspecifiedItemsButtonContinue = ViewBindings.findChildViewById(rootView, id);
      if (unspecifiedItemsButtonContinue == null) {
        break missingId;
      }

      id = ResourceIds.unspecified_items_button_edit_list;
      CustomFontButton unspecifiedItemsButtonEditList = ViewBindings.findChildViewById(rootView, id);
      if (unspecifiedItemsButtonEditList == null) {
        break missingId;
      }

      // A child found under this id that is not a LinearLayoutCompat fails at this assignment with
      // ClassCastException, because the generic lookup casts to the declared type.
      id = ResourceIds.unspecified_items_container;
      LinearLayoutCompat unspecifiedItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (unspecifiedItemsContainer == null) {
        break missingId;
      }

      id = ResourceIds.unspecified_items_headline;
      CustomFontTextView unspecifiedItemsHeadline = ViewBindings.findChildViewById(rootView, id);
      if (unspecifiedItemsHeadline == null) {
        break missingId;
      }

      id = ResourceIds.unspecified_items_text_bottom;
      CustomFontTextView unspecifiedItemsTextBottom = ViewBindings.findChildViewById(rootView, id);
      if (unspecifiedItemsTextBottom == null) {
        break missingId;
      }

      id = ResourceIds.unspecified_items_text_top;
      CustomFontTextView unspecifiedItemsTextTop = ViewBindings.findChildViewById(rootView, id);
      if (unspecifiedItemsTextTop == null) {
        break missingId;
      }

      // Reached only if no break fired, so the constructor never sees a null child.
      return new ContextOrderUnspecifiedItemsBinding((ConstraintLayout) rootView,
          unspecifiedItemsButtonContinue, unspecifiedItemsButtonEditList, unspecifiedItemsContainer,
          unspecifiedItemsHeadline, unspecifiedItemsTextBottom, unspecifiedItemsTextTop);
    }
    // Example: with unspecified_items_headline missing, the first three lookups succeed, id holds
    // the headline id at the break, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
