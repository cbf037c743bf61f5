/*
 * Wraps an inflated expired-order view tree whose root is a LinearLayout, exposing three children
 * as typed, non-null fields. The inflate overloads build the tree and pass its root to bind, which
 * resolves each child by id before calling the private constructor. The icon field uses the same
 * resource id as the expires-soon binding, and that is harmless because each lookup searches only
 * beneath the root it was given.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

/**
 * Constructed only through bind, so all three fields are set and non-null.
 */
public final class ContextOrderExpiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontButton orderExpiredButtonReorder;

  @NonNull
  public final CustomFontTextView orderExpiredTitle;

  /**
   * Shares its resource id with ContextOrderExpiresSoonBinding; the two bindings never conflict
   * because each resolves ids within its own tree.
   */
  @NonNull
  public final AppCompatImageView orderExpiresSoonIcon;

  private ContextOrderExpiredBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontButton orderExpiredButtonReorder,
      @NonNull CustomFontTextView orderExpiredTitle,
      @NonNull AppCompatImageView orderExpiresSoonIcon) {
    this.rootView = rootView;
    this.orderExpiredButtonReorder = orderExpiredButtonReorder;
    this.orderExpiredTitle = orderExpiredTitle;
    this.orderExpiresSoonIcon = orderExpiresSoonIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextOrderExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextOrderExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false applies the parent's layout params yet returns the
    // layout's root; a true flag then needs a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.contextOrderExpired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextOrderExpiredBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error below can name it.
    int id;
    missingId: {
      // Lookup order sets which id is reported: with the title and the icon both missing, the
      // error names the title.
      id = ResourceIds.orderExpiredButtonReorder;
      CustomFontButton orderExpiredButtonReorder = ViewBindings.findChildViewById(rootView, id);
      if (orderExpiredButtonReorder == null) {
        break missingId;
      }

      id = ResourceIds.orderExpiredTitle;
      CustomFontTextView orderExpiredTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderExpiredTitle == null) {
        break missingId;
      }

      id = ResourceIds.orderExpiresSoonIcon;
      AppCompatImageView orderExpiresSoonIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderExpiresSoonIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after the children
      // were found.
      return new ContextOrderExpiredBinding((LinearLayout) rootView, orderExpiredButtonReorder,
          orderExpiredTitle, orderExpiresSoonIcon);
    }
    // Converts the failing int id into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
