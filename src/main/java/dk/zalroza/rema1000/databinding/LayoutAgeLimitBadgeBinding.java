/*
 * Binds two CustomFontTextView children from a layout inflated straight into a caller's container,
 * so the binding's root is that container rather than a view of the layout's own. inflate adds the
 * layout to parent and then calls bind on parent. bind searches below the given view for both
 * children in order and throws naming the first one absent.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

import java.util.Objects;

public final class LayoutAgeLimitBadgeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomFontTextView ageLimitAge;

  @NonNull
  public final CustomFontTextView ageLimitLabel;

  private LayoutAgeLimitBadgeBinding(@NonNull View rootView,
      @NonNull CustomFontTextView ageLimitAge, @NonNull CustomFontTextView ageLimitLabel) {
    this.rootView = rootView;
    this.ageLimitAge = ageLimitAge;
    this.ageLimitLabel = ageLimitLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAgeLimitBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is attached to it and it then becomes the binding
    // root; a null parent fails here with the message "parent", before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(LayoutIds.layout_age_limit_badge, parent);
    return LayoutAgeLimitBadgeBinding.bind(parent);
  }

  @NonNull
  public static LayoutAgeLimitBadgeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = ResourceIds.age_limit_age;
      CustomFontTextView ageLimitAge = ViewBindings.findChildViewById(rootView, id);
      if (ageLimitAge == null) {
        break missingId;
      }

      id = ResourceIds.age_limit_label;
      CustomFontTextView ageLimitLabel = ViewBindings.findChildViewById(rootView, id);
      if (ageLimitLabel == null) {
        break missingId;
      }

      // Unlike bindings whose layout has a typed root, there is no cast here: rootView is kept as
      // a plain View.
      return new LayoutAgeLimitBadgeBinding(rootView, ageLimitAge, ageLimitLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
