/*
 * Gives typed access to the views of fragment_delivery_replacement_items: a back button, two
 * Guidelines, a button, a RecyclerView, two plain Views and a header text view, all under a
 * ConstraintLayout root. inflate produces the layout and hands its root to bind. bind looks up the
 * eight children by id in a fixed order and builds the binding through the private constructor, or
 * throws naming the first id it could not find. The binding exposes the views as final fields and
 * the root through getRoot, and holds no other state.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

/**
 * Create a binding class for inflated layouts
 *
 * layout: fragment_delivery_replacement_items.xml
 */
public final class FragmentDeliveryReplacementItemsBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot. bind obtains it by casting its argument to
   * ConstraintLayout.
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
  public final CustomFontButton replacementItemsBtnNoReplacement;

  /**
   * Only the RecyclerView itself is bound here, and no adapter is attached, so it shows no items
   * until the caller sets one.
   */
  @NonNull
  public final RecyclerView replacementItemsRecyclerView;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final View toolbarDropShadow;

  @NonNull
  public final CustomFontTextView toolbarHeader;

  /**
   * Private, so the only way to obtain an instance is through bind after all eight lookups have
   * succeeded.
   */
  private FragmentDeliveryReplacementItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull Guideline marginContentBottom,
      @NonNull Guideline marginContentTop,
      @NonNull CustomFontButton replacementItemsBtnNoReplacement,
      @NonNull RecyclerView replacementItemsRecyclerView, @NonNull View toolbarBackground,
      @NonNull View toolbarDropShadow, @NonNull CustomFontTextView toolbarHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.replacementItemsBtnNoReplacement = replacementItemsBtnNoReplacement;
    this.replacementItemsRecyclerView = replacementItemsRecyclerView;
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
  public static FragmentDeliveryReplacementItemsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent. The root comes back detached and
    // without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryReplacementItemsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that the returned View is the layout root, which
    // is what bind must search. Attaching, if requested, happens separately below.
    View root = inflater.inflate(LayoutIds.fragment_delivery_replacement_items, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as it is a ConstraintLayout containing all
   * eight ids. Lookup order decides which id is reported: with both btn_back and toolbar_header
   * absent, only btn_back is named.
   */
  @NonNull
  public static FragmentDeliveryReplacementItemsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      id = ResourceIds.btn_back;
      // A view found under this id but of another class throws ClassCastException here rather than
      // taking the null path.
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

      id = ResourceIds.replacement_items_btn_no_replacement;
      CustomFontButton replacementItemsBtnNoReplacement = ViewBindings.findChildViewById(rootView, id);
      if (replacementItemsBtnNoReplacement == null) {
        break missingId;
      }

      id = ResourceIds.replacement_items_recycler_view;
      RecyclerView replacementItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (replacementItemsRecyclerView == null) {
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

      // The cast throws ClassCastException if bind was given a root that is not a
      // ConstraintLayout.
      return new FragmentDeliveryReplacementItemsBinding((ConstraintLayout) rootView, btnBack,
          marginContentBottom, marginContentTop, replacementItemsBtnNoReplacement,
          replacementItemsRecyclerView, toolbarBackground, toolbarDropShadow, toolbarHeader);
    }
    // Reached only via break. id holds the last id assigned before it, which is the id of the
    // missing view, and getResourceName makes it readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
