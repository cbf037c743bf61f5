/*
 * Binds a layout with a LinearLayout root that holds a title text, an AgeBadge and a MitIDWidget.
 * inflate loads the layout and passes its root to bind. bind finds each child by id, in a fixed
 * order, and constructs the binding only if all three exist; otherwise it throws and names the
 * first missing one.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.AgeBadge;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.MitIDWidget;

public final class ContextShopVelreVikCustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView mitidNotificationTitle;

  @NonNull
  public final AgeBadge mitidNotificationTitleMinAge;

  @NonNull
  public final MitIDWidget mitidNotificationWidget;

  /**
   * Called only from bind, after every view has been found.
   */
  private ContextShopVelreVikCustomerBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView mitidNotificationTitle,
      @NonNull AgeBadge mitidNotificationTitleMinAge,
      @NonNull MitIDWidget mitidNotificationWidget) {
    this.rootView = rootView;
    this.mitidNotificationTitle = mitidNotificationTitle;
    this.mitidNotificationTitleMinAge = mitidNotificationTitleMinAge;
    this.mitidNotificationWidget = mitidNotificationWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextShopVelreVikCustomerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The no-parent form never attaches, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextShopVelreVikCustomerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only reads layout params from parent; the optional
    // addView does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(LayoutIds.contextShopVelreVikCustomer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextShopVelreVikCustomerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run title, badge, widget; if both the badge and the widget are missing, the badge's
      // id is the one reported.
      id = ResourceIds.mitidNotificationTitle;
      CustomFontTextView mitidNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (mitidNotificationTitle == null) {
        break missingId;
      }

      id = ResourceIds.mitidNotificationTitleMinAge;
      AgeBadge mitidNotificationTitleMinAge = ViewBindings.findChildViewById(rootView, id);
      if (mitidNotificationTitleMinAge == null) {
        break missingId;
      }

      id = ResourceIds.mitidNotificationWidget;
      MitIDWidget mitidNotificationWidget = ViewBindings.findChildViewById(rootView, id);
      if (mitidNotificationWidget == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type fails this cast.
      return new ContextShopVelreVikCustomerBinding((LinearLayout) rootView,
          mitidNotificationTitle, mitidNotificationTitleMinAge, mitidNotificationWidget);
    }
    // Builds the error text from the id of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
