/*
 * Holds typed references to the views of one inflated layout whose root is a ConstraintLayout, so
 * callers can reach them without repeated lookups. inflate builds the view tree from
 * LayoutIds.fragmentBelbeTorShoppingListContainer, adds it to a parent if asked, and hands the
 * root to bind. bind looks up each required child by ID in a fixed order and either builds the
 * binding or throws, naming the first ID it could not find. All fields are final and set once in
 * the private constructor, so an instance comes only from inflate or bind.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.BottomSheet;
import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.PriceTextView;
import dk.zalroza.rema1000.widget.ProgressView;

public final class FragmentBelbeTorShoppingListContainerBinding implements ViewBinding {
  /**
   * This is the same object as contentView, because bind casts the one root view for both;
   * getRoot() and contentView therefore refer to the same layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID: it is the root view itself, cast once at the start of bind.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final BottomSheet belbeTorShoppingListBottomSheet;

  @NonNull
  public final CustomFontButton belbeTorShoppingListButtonPay;

  @NonNull
  public final FrameLayout belbeTorShoppingListFragmentContainer;

  @NonNull
  public final ProgressView belbeTorShoppingListProgressView;

  @NonNull
  public final View belbeTorShoppingListTotalGradient;

  @NonNull
  public final PriceTextView belbeTorShoppingListTotalPrice;

  @NonNull
  public final CustomFontTextView belbeTorShoppingListTotalPriceLabel;

  @NonNull
  public final ProgressBar belbeTorShoppingListTotalProgressBar;

  @NonNull
  public final CoordinatorLayout selvScanShoppingListCoordinator;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private FragmentBelbeTorShoppingListContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull Guideline marginContentBottom,
      @NonNull BottomSheet belbeTorShoppingListBottomSheet,
      @NonNull CustomFontButton belbeTorShoppingListButtonPay,
      @NonNull FrameLayout belbeTorShoppingListFragmentContainer,
      @NonNull ProgressView belbeTorShoppingListProgressView,
      @NonNull View belbeTorShoppingListTotalGradient,
      @NonNull PriceTextView belbeTorShoppingListTotalPrice,
      @NonNull CustomFontTextView belbeTorShoppingListTotalPriceLabel,
      @NonNull ProgressBar belbeTorShoppingListTotalProgressBar,
      @NonNull CoordinatorLayout selvScanShoppingListCoordinator) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.marginContentBottom = marginContentBottom;
    this.belbeTorShoppingListBottomSheet = belbeTorShoppingListBottomSheet;
    this.belbeTorShoppingListButtonPay = belbeTorShoppingListButtonPay;
    this.belbeTorShoppingListFragmentContainer = belbeTorShoppingListFragmentContainer;
    this.belbeTorShoppingListProgressView = belbeTorShoppingListProgressView;
    this.belbeTorShoppingListTotalGradient = belbeTorShoppingListTotalGradient;
    this.belbeTorShoppingListTotalPrice = belbeTorShoppingListTotalPrice;
    this.belbeTorShoppingListTotalPriceLabel = belbeTorShoppingListTotalPriceLabel;
    this.belbeTorShoppingListTotalProgressBar = belbeTorShoppingListTotalProgressBar;
    this.selvScanShoppingListCoordinator = selvScanShoppingListCoordinator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBelbeTorShoppingListContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBelbeTorShoppingListContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attaching is left to the
    // next lines. This way bind always receives the inflated root, not the parent that
    // LayoutInflater returns when it attaches.
    View root = inflater.inflate(LayoutIds.fragmentBelbeTorShoppingListContainer, parent, false/* attachToParent */);
    // With attachToParent true and a null parent, addView throws NullPointerException, so callers
    // must supply a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBelbeTorShoppingListContainerBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException instead of a missing-ID error.
    ConstraintLayout contentView = (ConstraintLayout) rootView;
    // Always holds the last ID tried. When a lookup returns null, control leaves the labelled
    // block with that ID still set, and the error message after the block is built from it.
    int id;
    // Each lookup sits inside the previous one's null check, so the first missing view in this
    // order ends the search. For example, if the pay button is absent, id stays at
    // ResourceIds.belbeTorShoppingListButtonPay and the remaining seven views are never looked up.
    missingId: {
      id = ResourceIds.marginContentBottom;
      // findChildViewById searches the views under rootView and returns null when none has the ID.
      // The result is cast to the declared type, so a view of another type fails with
      // ClassCastException.
      Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom != null) {
        id = ResourceIds.belbeTorShoppingListBottomSheet;
        BottomSheet belbeTorShoppingListBottomSheet = ViewBindings.findChildViewById(rootView, id);
        if (belbeTorShoppingListBottomSheet != null) {
          id = ResourceIds.belbeTorShoppingListButtonPay;
          CustomFontButton belbeTorShoppingListButtonPay = ViewBindings.findChildViewById(rootView, id);
          if (belbeTorShoppingListButtonPay != null) {
            id = ResourceIds.belbeTorShoppingListFragmentContainer;
            FrameLayout belbeTorShoppingListFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (belbeTorShoppingListFragmentContainer != null) {
              id = ResourceIds.belbeTorShoppingListProgressView;
              ProgressView belbeTorShoppingListProgressView = ViewBindings.findChildViewById(rootView, id);
              if (belbeTorShoppingListProgressView != null) {
                id = ResourceIds.belbeTorShoppingListTotalGradient;
                View belbeTorShoppingListTotalGradient = ViewBindings.findChildViewById(rootView, id);
                // Breaking out of the labelled block here has the same effect as the nested null
                // checks used for the other views: id keeps the gradient's ID for the message.
                if (belbeTorShoppingListTotalGradient == null) {
                  break missingId;
                }
                id = ResourceIds.belbeTorShoppingListTotalPrice;
                PriceTextView belbeTorShoppingListTotalPrice = ViewBindings.findChildViewById(rootView, id);
                if (belbeTorShoppingListTotalPrice != null) {
                  id = ResourceIds.belbeTorShoppingListTotalPriceLabel;
                  CustomFontTextView belbeTorShoppingListTotalPriceLabel = ViewBindings.findChildViewById(rootView, id);
                  if (belbeTorShoppingListTotalPriceLabel != null) {
                    id = ResourceIds.belbeTorShoppingListTotalProgressBar;
                    ProgressBar belbeTorShoppingListTotalProgressBar = ViewBindings.findChildViewById(rootView, id);
                    if (belbeTorShoppingListTotalProgressBar != null) {
                      id = ResourceIds.selvScanShoppingListCoordinator;
                      CoordinatorLayout selvScanShoppingListCoordinator = ViewBindings.findChildViewById(rootView, id);
                      if (selvScanShoppingListCoordinator != null) {
                        // Reached only when all ten lookups found a view.
                        return new FragmentBelbeTorShoppingListContainerBinding((ConstraintLayout) rootView, contentView, marginContentBottom, belbeTorShoppingListBottomSheet, belbeTorShoppingListButtonPay, belbeTorShoppingListFragmentContainer, belbeTorShoppingListProgressView, belbeTorShoppingListTotalGradient, belbeTorShoppingListTotalPrice, belbeTorShoppingListTotalPriceLabel, belbeTorShoppingListTotalProgressBar, selvScanShoppingListCoordinator);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException reports a layout that lacks a required view, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
