/*
 * Binds the layout_debug_theme layout to typed fields for its change button, header and text. The
 * inflate overloads build the view tree and pass the root to bind, which resolves the three
 * children by id and returns a binding only if all are present. A missing child ends in a
 * NullPointerException carrying its resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class LayoutDebugThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton debugThemeButtonChange;

  @NonNull
  public final CustomFontTextView debugThemeHeader;

  @NonNull
  public final CustomFontTextView debugThemeText;

  private LayoutDebugThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton debugThemeButtonChange,
      @NonNull CustomFontTextView debugThemeHeader, @NonNull CustomFontTextView debugThemeText) {
    this.rootView = rootView;
    this.debugThemeButtonChange = debugThemeButtonChange;
    this.debugThemeHeader = debugThemeHeader;
    this.debugThemeText = debugThemeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDebugThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDebugThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent only for layout params, and attaching stays under the
    // caller's flag through addView. A true flag with a null parent throws at addView.
    View root = inflater.inflate(LayoutIds.layout_debug_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDebugThemeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error path with its id.
    int id;
    // Lookups run in the order button, header, text. The first child that is missing stops the
    // search, so later children are not checked.
    missingId: {
      id = ResourceIds.debug_theme_button_change;
      CustomFontButton debugThemeButtonChange = ViewBindings.findChildViewById(rootView, id);
      if (debugThemeButtonChange == null) {
        break missingId;
      }

      id = ResourceIds.debug_theme_header;
      CustomFontTextView debugThemeHeader = ViewBindings.findChildViewById(rootView, id);
      if (debugThemeHeader == null) {
        break missingId;
      }

      id = ResourceIds.debug_theme_text;
      CustomFontTextView debugThemeText = ViewBindings.findChildViewById(rootView, id);
      if (debugThemeText == null) {
        break missingId;
      }

      // The cast ties the binding to a ConstraintLayout root, which matches the type getRoot
      // declares.
      return new LayoutDebugThemeBinding((ConstraintLayout) rootView, debugThemeButtonChange,
          debugThemeHeader, debugThemeText);
    }
    // Example: with the button and header present but debug_theme_text absent, id holds
    // debug_theme_text and the exception names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
