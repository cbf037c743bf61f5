/*
 * Typed holder for the six views of a shopping list total widget: the outer layout, badge,
 * container, icon, price text and total label. All are looked up under one root. bind returns a
 * binding only when all six are present and otherwise throws naming one missing id. inflate
 * attaches the layout to a given parent and binds through that parent, so the parent is the root.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import dk.zalroza.rema1000.widget.Badge;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.PriceTextView;

public final class WidgetShoppingListTotalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout totalView;

  @NonNull
  public final Badge totalViewBadge;

  @NonNull
  public final FrameLayout totalViewContainer;

  @NonNull
  public final AppCompatImageView totalViewIcon;

  @NonNull
  public final PriceTextView totalViewPrice;

  @NonNull
  public final CustomFontTextView totalViewTotal;

  /**
   * Reached only from bind, so each argument has already been checked non-null.
   */
  private WidgetShoppingListTotalBinding(@NonNull final View rootView,
      @NonNull final LinearLayout totalView, @NonNull final Badge totalViewBadge,
      @NonNull final FrameLayout totalViewContainer,
      @NonNull final AppCompatImageView totalViewIcon,
      @NonNull final PriceTextView totalViewPrice,
      @NonNull final CustomFontTextView totalViewTotal) {
    this.rootView = rootView;
    this.totalView = totalView;
    this.totalViewBadge = totalViewBadge;
    this.totalViewContainer = totalViewContainer;
    this.totalViewIcon = totalViewIcon;
    this.totalViewPrice = totalViewPrice;
    this.totalViewTotal = totalViewTotal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetShoppingListTotalBinding bind(@NonNull final View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // Lookups run in a fixed order: totalView, badge, container, icon, price, total. Only the
    // first failure is reported. If both the badge and the icon are missing, id is
    // ResourceIds.totalViewBadge when the block breaks, and the icon is never searched.
    missingId: {
      id = ResourceIds.totalView;
      // findChildViewById is generic, so the cast to LinearLayout happens at this assignment. A
      // view of another class carrying this id throws ClassCastException instead of taking the
      // missing-view path.
      final LinearLayout totalView = ViewBindings.findChildViewById(rootView, id);
      if (totalView == null) {
        break missingId;
      }

      id = ResourceIds.totalViewBadge;
      final Badge totalViewBadge = ViewBindings.findChildViewById(rootView, id);
      if (totalViewBadge == null) {
        break missingId;
      }

      id = ResourceIds.totalViewContainer;
      final FrameLayout totalViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalViewContainer == null) {
        break missingId;
      }

      id = ResourceIds.totalViewIcon;
      final AppCompatImageView totalViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (totalViewIcon == null) {
        break missingId;
      }

      id = ResourceIds.totalViewPrice;
      final PriceTextView totalViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalViewPrice == null) {
        break missingId;
      }

      id = ResourceIds.totalViewTotal;
      final CustomFontTextView totalViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (totalViewTotal == null) {
        break missingId;
      }

      return new WidgetShoppingListTotalBinding(rootView, totalView, totalViewBadge,
          totalViewContainer, totalViewIcon, totalViewPrice, totalViewTotal);
    }
    // Converts the numeric id into its resource name so the message identifies the layout entry
    // rather than a bare number.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetShoppingListTotalBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // The parent is both the inflation target and the later binding root, so it is required here.
    Objects.requireNonNull(parent, "parent");
    // Attaches the inflated views directly into parent.
    inflater.inflate(LayoutIds.shoppingListTotal, parent);
    // Binding the parent rather than an inflated child keeps rootView equal to the view the caller
    // supplied.
    return bind(parent);
  }
}
