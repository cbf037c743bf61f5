/*
 * Wraps the views of the LayoutIds.fragment_virtual_store_item_list layout in one object, with a
 * typed, non-null field for each required view. Both inflate overloads build the view tree and
 * pass its root to bind, which can also be called directly on a tree inflated elsewhere. bind
 * looks up each required ID in a fixed order and calls the private constructor only when every
 * lookup succeeds; otherwise it throws and names the first missing ID. Every field is final, so a
 * binding always describes the one tree it was built from and must be rebuilt after a new
 * inflation.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ErrorView;
import dk.zalroza.rema1000.widget.ProgressView;
import dk.zalroza.rema1000.widget.SearchBarWidget;
import dk.zalroza.rema1000.widget.ShoppingListTotalWidget;
import dk.zalroza.rema1000.widget.ToolbarImageButton;
import dk.zalroza.rema1000.widget.GarveVikItemList;

public final class FragmentGarveVikItemListBinding implements ViewBinding {
  /**
   * Private and handed out only through getRoot; bind casts the root to ConstraintLayout, so the
   * layout's top-level element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final View toolbarDropShadow;

  @NonNull
  public final CustomFontTextView toolbarHeader;

  @NonNull
  public final GarveVikItemList garveVikItemList;

  @NonNull
  public final ErrorView garveVikItemListErrorView;

  /**
   * Not found by ID: bind stores the root view itself here, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout garveVikItemListLayout;

  @NonNull
  public final CustomFontTextView garveVikItemListNotification;

  @NonNull
  public final ProgressView garveVikItemListProgressView;

  @NonNull
  public final SearchBarWidget garveVikItemListSearch;

  @NonNull
  public final ShoppingListTotalWidget garveVikShoppingListTotal;

  /**
   * Private, so instances come only from bind, which has already checked every view for null; the
   * constructor only stores them.
   */
  private FragmentGarveVikItemListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull Guideline marginContentBottom,
      @NonNull Guideline marginContentTop, @NonNull View toolbarBackground,
      @NonNull View toolbarDropShadow, @NonNull CustomFontTextView toolbarHeader,
      @NonNull GarveVikItemList garveVikItemList,
      @NonNull ErrorView garveVikItemListErrorView,
      @NonNull ConstraintLayout garveVikItemListLayout,
      @NonNull CustomFontTextView garveVikItemListNotification,
      @NonNull ProgressView garveVikItemListProgressView,
      @NonNull SearchBarWidget garveVikItemListSearch,
      @NonNull ShoppingListTotalWidget garveVikShoppingListTotal) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.toolbarBackground = toolbarBackground;
    this.toolbarDropShadow = toolbarDropShadow;
    this.toolbarHeader = toolbarHeader;
    this.garveVikItemList = garveVikItemList;
    this.garveVikItemListErrorView = garveVikItemListErrorView;
    this.garveVikItemListLayout = garveVikItemListLayout;
    this.garveVikItemListNotification = garveVikItemListNotification;
    this.garveVikItemListProgressView = garveVikItemListProgressView;
    this.garveVikItemListSearch = garveVikItemListSearch;
    this.garveVikShoppingListTotal = garveVikShoppingListTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached to nothing.
   */
  @NonNull
  public static FragmentGarveVikItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGarveVikItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot fixed to false lets the inflater create layout parameters
    // suited to that parent without adding the view yet; the add happens below only on request.
    View root = inflater.inflate(LayoutIds.fragment_virtual_store_item_list, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails here with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGarveVikItemListBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so after a break it names exactly the view
    // that was not found.
    int id;
    // Labeled block: a failed lookup breaks out to the error path after it, skipping the remaining
    // lookups and the constructor; reaching the return means all lookups succeeded.
    missingId: {
      id = ResourceIds.btn_back;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_bottom;
      Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_top;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_background;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_drop_shadow;
      View toolbarDropShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDropShadow == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_header;
      CustomFontTextView toolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeader == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so only the first gap is reported: if
      // virtual_store_item_list and virtual_store_item_list_search are both absent, the message
      // names virtual_store_item_list.
      id = ResourceIds.virtual_store_item_list;
      GarveVikItemList garveVikItemList = ViewBindings.findChildViewById(rootView, id);
      if (garveVikItemList == null) {
        break missingId;
      }

      id = ResourceIds.virtual_store_item_list_error_view;
      ErrorView garveVikItemListErrorView = ViewBindings.findChildViewById(rootView, id);
      if (garveVikItemListErrorView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before the last four
      // lookups run, instead of producing a missing-view message.
      ConstraintLayout garveVikItemListLayout = (ConstraintLayout) rootView;

      id = ResourceIds.virtual_store_item_list_notification;
      CustomFontTextView garveVikItemListNotification = ViewBindings.findChildViewById(rootView, id);
      if (garveVikItemListNotification == null) {
        break missingId;
      }

      id = ResourceIds.virtual_store_item_list_progress_view;
      ProgressView garveVikItemListProgressView = ViewBindings.findChildViewById(rootView, id);
      if (garveVikItemListProgressView == null) {
        break missingId;
      }

      id = ResourceIds.virtual_store_item_list_search;
      SearchBarWidget garveVikItemListSearch = ViewBindings.findChildViewById(rootView, id);
      if (garveVikItemListSearch == null) {
        break missingId;
      }

      id = ResourceIds.virtual_store_shopping_list_total;
      ShoppingListTotalWidget garveVikShoppingListTotal = ViewBindings.findChildViewById(rootView, id);
      if (garveVikShoppingListTotal == null) {
        break missingId;
      }

      return new FragmentGarveVikItemListBinding((ConstraintLayout) rootView, btnBack,
          marginContentBottom, marginContentTop, toolbarBackground, toolbarDropShadow,
          toolbarHeader, garveVikItemList, garveVikItemListErrorView,
          garveVikItemListLayout, garveVikItemListNotification,
          garveVikItemListProgressView, garveVikItemListSearch,
          garveVikShoppingListTotal);
    }
    // Converts the numeric ID into its resource name, in the package:type/entry form, so the error
    // reads as a name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as a NullPointerException whose message is the fixed prefix
    // followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
