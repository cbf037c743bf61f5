/*
 * Binds the three required children of the context_delivery_pos layout under a LinearLayout root:
 * one CustomFontButton and two CustomFontTextView texts. The inflate overloads inflate the layout
 * and hand its root to bind. bind finds each child by id, in order, and either returns a fully
 * filled binding or throws naming the first id it could not find.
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

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

/**
 * Only bind can create an instance, so every public field always holds a view that was found.
 */
public final class ContextDeliveryPosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontButton deliveryPosButtonContinue;

  @NonNull
  public final CustomFontTextView deliveryPosText;

  @NonNull
  public final CustomFontTextView deliveryPosTitle;

  private ContextDeliveryPosBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontButton deliveryPosButtonContinue,
      @NonNull CustomFontTextView deliveryPosText, @NonNull CustomFontTextView deliveryPosTitle) {
    this.rootView = rootView;
    this.deliveryPosButtonContinue = deliveryPosButtonContinue;
    this.deliveryPosText = deliveryPosText;
    this.deliveryPosTitle = deliveryPosTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextDeliveryPosBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach. The caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextDeliveryPosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params for the root. Attaching is done below so
    // the returned view stays the root that bind expects.
    View root = inflater.inflate(LayoutIds.context_delivery_pos, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextDeliveryPosBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so it still holds the failing id after the break.
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = ResourceIds.delivery_pos_button_continue;
      // A null result means this id is absent below the root. A view of the wrong class fails the
      // cast instead.
      CustomFontButton deliveryPosButtonContinue = (CustomFontButton) ViewBindings.findChildViewById(rootView, id);
      if (deliveryPosButtonContinue == null) {
        break missingId;
      }

      id = ResourceIds.delivery_pos_text;
      CustomFontTextView deliveryPosText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryPosText == null) {
        break missingId;
      }

      id = ResourceIds.delivery_pos_title;
      CustomFontTextView deliveryPosTitle = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryPosTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast requires the root to be a
      // LinearLayout.
      return new ContextDeliveryPosBinding((LinearLayout) rootView, deliveryPosButtonContinue,
          deliveryPosText, deliveryPosTitle);
    }
    // Turns the failed id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
