/*
 * Binds a badge indicator layout holding an AmountIndicatorWidget and a Badge to typed fields.
 * inflate attaches the layout to the given parent and binds that parent. bind looks up the
 * indicator first and then the badge, and throws naming the first ID that is missing.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.AmountIndicatorWidget;
import dk.zalroza.rema1000.widget.Badge;

/** Badge indicator widget */
public final class WidgetBadgeIndicatorBinding implements ViewBinding {
  /**
   * Root the views were looked up under; after inflate it is the parent passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AmountIndicatorWidget amountIndicator;

  @NonNull
  public final Badge badge;

  private WidgetBadgeIndicatorBinding(@NonNull View rootView,
      @NonNull AmountIndicatorWidget amountIndicator, @NonNull Badge badge) {
    this.rootView = rootView;
    this.amountIndicator = amountIndicator;
    this.badge = badge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBadgeIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop null, so this check rejects it before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the views to parent, so parent is then the view bind searches.
    inflater.inflate(LayoutIds.widget_badge_indicator, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetBadgeIndicatorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = ResourceIds.amount_indicator;
      AmountIndicatorWidget amountIndicator = ViewBindings.findChildViewById(rootView, id);
      if (amountIndicator == null) {
        break missingId;
      }

      // Checked only after the indicator was found; if both views are missing, the message names
      // amount_indicator.
      id = ResourceIds.badge;
      Badge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      return new WidgetBadgeIndicatorBinding(rootView, amountIndicator, badge);
    }
    // Builds the message from the resource name of whichever ID was last assigned to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
