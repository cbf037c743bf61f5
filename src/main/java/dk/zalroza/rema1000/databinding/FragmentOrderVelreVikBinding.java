/*
 * Wraps the fragment_order_mitid_validation layout, giving typed final fields for nine named child
 * views and the ConstraintLayout root. Five fields carry the orderVelreVik prefix while bind finds
 * them under order_mitid_validation_ ids, so the field name does not lead to the id. Both inflate
 * overloads end in bind, the only caller of the private constructor. bind checks each child in a
 * fixed order and either returns a fully populated binding or throws naming the first missing id.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.AgeBadge;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.MitIDWidget;
import dk.zalroza.rema1000.widget.ProgressView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentOrderVelreVikBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final Guideline marginContentTop;

  /**
   * AgeBadge, ProgressView and MitIDWidget come from the app's widget package; bind casts each
   * lookup to these types, so another class under the id throws ClassCastException.
   */
  @NonNull
  public final AgeBadge orderVelreVikAgeLimit;

  @NonNull
  public final ProgressView orderVelreVikProgressView;

  @NonNull
  public final ScrollView orderVelreVikScrollView;

  @NonNull
  public final CustomFontTextView orderVelreVikText;

  @NonNull
  public final MitIDWidget orderVelreVikWidget;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final CustomFontTextView toolbarHeader;

  /**
   * Stores references only; orderVelreVikText and toolbarHeader are both CustomFontTextView, so
   * swapping their arguments in bind would compile but put each in the other's field.
   */
  private FragmentOrderVelreVikBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull Guideline marginContentTop,
      @NonNull AgeBadge orderVelreVikAgeLimit,
      @NonNull ProgressView orderVelreVikProgressView,
      @NonNull ScrollView orderVelreVikScrollView,
      @NonNull CustomFontTextView orderVelreVikText,
      @NonNull MitIDWidget orderVelreVikWidget, @NonNull View toolbarBackground,
      @NonNull CustomFontTextView toolbarHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.marginContentTop = marginContentTop;
    this.orderVelreVikAgeLimit = orderVelreVikAgeLimit;
    this.orderVelreVikProgressView = orderVelreVikProgressView;
    this.orderVelreVikScrollView = orderVelreVikScrollView;
    this.orderVelreVikText = orderVelreVikText;
    this.orderVelreVikWidget = orderVelreVikWidget;
    this.toolbarBackground = toolbarBackground;
    this.toolbarHeader = toolbarHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so nothing is attached and the root's layout_ attributes get no
   * LayoutParams until a caller adds getRoot() to a container.
   */
  @NonNull
  public static FragmentOrderVelreVikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderVelreVikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the returned view the layout root while LayoutParams are
    // sized for parent; attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.fragment_order_mitid_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderVelreVikBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A failed check breaks to the throw with id still set; for example, if
    // order_mitid_validation_age_limit is absent after btn_back and margin_content_top were found,
    // the message names that id.
    missingId: {
      id = ResourceIds.btn_back;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_top;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.order_mitid_validation_age_limit;
      AgeBadge orderVelreVikAgeLimit = ViewBindings.findChildViewById(rootView, id);
      if (orderVelreVikAgeLimit == null) {
        break missingId;
      }

      id = ResourceIds.order_mitid_validation_progress_view;
      ProgressView orderVelreVikProgressView = ViewBindings.findChildViewById(rootView, id);
      if (orderVelreVikProgressView == null) {
        break missingId;
      }

      id = ResourceIds.order_mitid_validation_scroll_view;
      ScrollView orderVelreVikScrollView = ViewBindings.findChildViewById(rootView, id);
      if (orderVelreVikScrollView == null) {
        break missingId;
      }

      id = ResourceIds.order_mitid_validation_text;
      CustomFontTextView orderVelreVikText = ViewBindings.findChildViewById(rootView, id);
      if (orderVelreVikText == null) {
        break missingId;
      }

      id = ResourceIds.order_mitid_validation_widget;
      MitIDWidget orderVelreVikWidget = ViewBindings.findChildViewById(rootView, id);
      if (orderVelreVikWidget == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_background;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_header;
      CustomFontTextView toolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeader == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast is the last check and throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new FragmentOrderVelreVikBinding((ConstraintLayout) rootView, btnBack,
          marginContentTop, orderVelreVikAgeLimit, orderVelreVikProgressView,
          orderVelreVikScrollView, orderVelreVikText, orderVelreVikWidget,
          toolbarBackground, toolbarHeader);
    }
    // getResourceName gives the failed id's package:type/entry name, which is the
    // order_mitid_validation_ form for the prefixed fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
