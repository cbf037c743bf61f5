/*
 * Wraps an inflated delivery-not-received view tree in typed fields for its five children, with a
 * ConstraintLayout root. Inflating goes through the two inflate overloads, which pass the new root
 * to bind; bind resolves each child by id and builds the instance through the private constructor.
 * Three of the fields are buttons and two are text views, and the class attaches no listeners or
 * text, leaving all behaviour to the caller. A missing child or a root of another class stops bind
 * with an exception.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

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

/**
 * An instance exists only after all five lookups succeed, so none of its fields is ever null.
 */
public final class ContextOrderDeliveryNotReceivedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton orderDeliveryNotReceivedButtonDeliveryReceived;

  @NonNull
  public final CustomFontButton orderDeliveryNotReceivedButtonSupportCall;

  @NonNull
  public final CustomFontButton orderDeliveryNotReceivedButtonSupportChat;

  @NonNull
  public final CustomFontTextView orderDeliveryNotReceivedText;

  @NonNull
  public final CustomFontTextView orderDeliveryNotReceivedTitle;

  /**
   * Assigns the references one to one and performs no checks; bind is responsible for having
   * validated them.
   */
  private ContextOrderDeliveryNotReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton orderDeliveryNotReceivedButtonDeliveryReceived,
      @NonNull CustomFontButton orderDeliveryNotReceivedButtonSupportCall,
      @NonNull CustomFontButton orderDeliveryNotReceivedButtonSupportChat,
      @NonNull CustomFontTextView orderDeliveryNotReceivedText,
      @NonNull CustomFontTextView orderDeliveryNotReceivedTitle) {
    this.rootView = rootView;
    this.orderDeliveryNotReceivedButtonDeliveryReceived = orderDeliveryNotReceivedButtonDeliveryReceived;
    this.orderDeliveryNotReceivedButtonSupportCall = orderDeliveryNotReceivedButtonSupportCall;
    this.orderDeliveryNotReceivedButtonSupportChat = orderDeliveryNotReceivedButtonSupportChat;
    this.orderDeliveryNotReceivedText = orderDeliveryNotReceivedText;
    this.orderDeliveryNotReceivedTitle = orderDeliveryNotReceivedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextOrderDeliveryNotReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form is the detached case: null parent, no attach, so the root's own
    // layout params from the resource are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextOrderDeliveryNotReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout's root rather than the
    // parent; the optional addView below attaches it instead, and needs a non-null parent when the
    // flag is true.
    View root = inflater.inflate(LayoutIds.contextOrderDeliveryNotReceived, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextOrderDeliveryNotReceivedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error below can name it.
    int id;
    missingId: {
      // Children are resolved in this fixed order and the block is left at the first null, so only
      // one missing id is ever reported per call.
      id = ResourceIds.orderDeliveryNotReceivedButtonDeliveryReceived;
      CustomFontButton orderDeliveryNotReceivedButtonDeliveryReceived = ViewBindings.findChildViewById(rootView, id);
      if (orderDeliveryNotReceivedButtonDeliveryReceived == null) {
        break missingId;
      }

      id = ResourceIds.orderDeliveryNotReceivedButtonSupportCall;
      CustomFontButton orderDeliveryNotReceivedButtonSupportCall = ViewBindings.findChildViewById(rootView, id);
      if (orderDeliveryNotReceivedButtonSupportCall == null) {
        break missingId;
      }

      id = ResourceIds.orderDeliveryNotReceivedButtonSupportChat;
      CustomFontButton orderDeliveryNotReceivedButtonSupportChat = ViewBindings.findChildViewById(rootView, id);
      if (orderDeliveryNotReceivedButtonSupportChat == null) {
        break missingId;
      }

      id = ResourceIds.orderDeliveryNotReceivedText;
      CustomFontTextView orderDeliveryNotReceivedText = ViewBindings.findChildViewById(rootView, id);
      if (orderDeliveryNotReceivedText == null) {
        break missingId;
      }

      id = ResourceIds.orderDeliveryNotReceivedTitle;
      CustomFontTextView orderDeliveryNotReceivedTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderDeliveryNotReceivedTitle == null) {
        break missingId;
      }

      // The root cast can still fail with ClassCastException if bind was given a view whose class
      // is not ConstraintLayout.
      return new ContextOrderDeliveryNotReceivedBinding((ConstraintLayout) rootView,
          orderDeliveryNotReceivedButtonDeliveryReceived,
          orderDeliveryNotReceivedButtonSupportCall, orderDeliveryNotReceivedButtonSupportChat,
          orderDeliveryNotReceivedText, orderDeliveryNotReceivedTitle);
    }
    // getResourceName maps the stored int id to its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
