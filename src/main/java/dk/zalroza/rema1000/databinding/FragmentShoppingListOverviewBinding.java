/*
 * Binds the fragment_shopping_list_overview layout: a ConstraintLayout root with a toolbar made of
 * a back button, header, background and drop shadow, two Guidelines for the content margins, a
 * new-list button and a RecyclerView. inflate builds the tree and passes the root to bind. bind
 * resolves the eight children by id in declaration order and constructs the binding only if all of
 * them are present. Otherwise it throws a NullPointerException naming the first id that was not
 * found, so each public field of a returned binding is non-null.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentShoppingListOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  /**
   * Paired with marginContentTop. Both are Guidelines, which are looked up like any other child
   * and must exist in the layout.
   */
  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final AppCompatImageButton shoppingListOverviewBtnNewList;

  @NonNull
  public final RecyclerView shoppingListOverviewRecyclerView;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final View toolbarDropShadow;

  @NonNull
  public final CustomFontTextView toolbarHeader;

  /**
   * Private and called only by bind, after all eight views have been found, so no field of an
   * instance can be null.
   */
  private FragmentShoppingListOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull Guideline marginContentBottom,
      @NonNull Guideline marginContentTop,
      @NonNull AppCompatImageButton shoppingListOverviewBtnNewList,
      @NonNull RecyclerView shoppingListOverviewRecyclerView, @NonNull View toolbarBackground,
      @NonNull View toolbarDropShadow, @NonNull CustomFontTextView toolbarHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.shoppingListOverviewBtnNewList = shoppingListOverviewBtnNewList;
    this.shoppingListOverviewRecyclerView = shoppingListOverviewRecyclerView;
    this.toolbarBackground = toolbarBackground;
    this.toolbarDropShadow = toolbarDropShadow;
    this.toolbarHeader = toolbarHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingListOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingListOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root instead of the parent. A non-null parent still
    // supplies the root's layout params.
    View root = inflater.inflate(LayoutIds.fragment_shopping_list_overview, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException, so
    // callers must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingListOverviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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

      // Looked up after margin_content_bottom, so if both guidelines are absent the message names
      // margin_content_bottom.
      id = ResourceIds.margin_content_top;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.shopping_list_overview_btn_new_list;
      AppCompatImageButton shoppingListOverviewBtnNewList = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListOverviewBtnNewList == null) {
        break missingId;
      }

      id = ResourceIds.shopping_list_overview_recycler_view;
      RecyclerView shoppingListOverviewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListOverviewRecyclerView == null) {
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

      // The root is cast only after every lookup succeeds. A root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view error.
      return new FragmentShoppingListOverviewBinding((ConstraintLayout) rootView, btnBack,
          marginContentBottom, marginContentTop, shoppingListOverviewBtnNewList,
          shoppingListOverviewRecyclerView, toolbarBackground, toolbarDropShadow, toolbarHeader);
    }
    // Turns the id left by the failing lookup into its resource name, so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
