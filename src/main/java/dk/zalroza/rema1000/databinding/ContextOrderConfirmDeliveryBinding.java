/*
 * Binds layout LayoutIds.context_order_confirm_delivery to nine typed views: several text views, a
 * button, an ImageCard, a SliderView and a ConstraintLayout Group. inflate creates the view tree,
 * optionally attaches it by hand, and forwards the root to bind. bind resolves the nine ids one
 * after another; a null result ends the sequence and throws a NullPointerException carrying that
 * id's resource name. The private constructor only stores what bind found, so callers get either a
 * complete binding or an exception. The root must be a ConstraintLayout, since bind casts it when
 * building the result.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ImageCard;
import dk.zalroza.rema1000.widget.SliderView;

public final class ContextOrderConfirmDeliveryBinding implements ViewBinding {
  /**
   * Not looked up by id; it is the root view handed to bind and is exposed through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton orderConfirmDeliveryButtonNotReceived;

  @NonNull
  public final CustomFontTextView orderConfirmDeliveryComplaintText;

  @NonNull
  public final CustomFontTextView orderConfirmDeliveryCountdownText;

  @NonNull
  public final ImageCard orderConfirmDeliveryImageCard;

  /**
   * A ConstraintLayout Group drives the visibility of the views the layout lists in it, so
   * toggling this one field shows or hides that whole set at once.
   */
  @NonNull
  public final Group orderConfirmDeliveryNotHomeGroup;

  /**
   * Typed as the app's SliderView; a layout that puts another class under this id makes bind fail
   * with ClassCastException.
   */
  @NonNull
  public final SliderView orderConfirmDeliverySlider;

  @NonNull
  public final CustomFontTextView orderConfirmDeliverySwipeText;

  @NonNull
  public final CustomFontTextView orderConfirmDeliveryText;

  @NonNull
  public final CustomFontTextView orderConfirmDeliveryTitle;

  /**
   * Private so bind is the only caller, and every argument has been null-checked before it
   * arrives.
   */
  private ContextOrderConfirmDeliveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton orderConfirmDeliveryButtonNotReceived,
      @NonNull CustomFontTextView orderConfirmDeliveryComplaintText,
      @NonNull CustomFontTextView orderConfirmDeliveryCountdownText,
      @NonNull ImageCard orderConfirmDeliveryImageCard,
      @NonNull Group orderConfirmDeliveryNotHomeGroup,
      @NonNull SliderView orderConfirmDeliverySlider,
      @NonNull CustomFontTextView orderConfirmDeliverySwipeText,
      @NonNull CustomFontTextView orderConfirmDeliveryText,
      @NonNull CustomFontTextView orderConfirmDeliveryTitle) {
    this.rootView = rootView;
    this.orderConfirmDeliveryButtonNotReceived = orderConfirmDeliveryButtonNotReceived;
    this.orderConfirmDeliveryComplaintText = orderConfirmDeliveryComplaintText;
    this.orderConfirmDeliveryCountdownText = orderConfirmDeliveryCountdownText;
    this.orderConfirmDeliveryImageCard = orderConfirmDeliveryImageCard;
    this.orderConfirmDeliveryNotHomeGroup = orderConfirmDeliveryNotHomeGroup;
    this.orderConfirmDeliverySlider = orderConfirmDeliverySlider;
    this.orderConfirmDeliverySwipeText = orderConfirmDeliverySwipeText;
    this.orderConfirmDeliveryText = orderConfirmDeliveryText;
    this.orderConfirmDeliveryTitle = orderConfirmDeliveryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextOrderConfirmDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextOrderConfirmDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the root itself rather than parent, while
    // parent still supplies layout params when given.
    View root = inflater.inflate(LayoutIds.context_order_confirm_delivery, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextOrderConfirmDeliveryBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup sets id first, so a break out of this block leaves the failing id in place for
    // the message after it.
    missingId: {
      // This lookup runs first, so if it and later views are all missing, only this id is named.
      id = ResourceIds.order_confirm_delivery_button_not_received;
      CustomFontButton orderConfirmDeliveryButtonNotReceived = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmDeliveryButtonNotReceived == null) {
        break missingId;
      }

      id = ResourceIds.order_confirm_delivery_complaint_text;
      CustomFontTextView orderConfirmDeliveryComplaintText = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmDeliveryComplaintText == null) {
        break missingId;
      }

      id = ResourceIds.order_confirm_delivery_countdown_text;
      CustomFontTextView orderConfirmDeliveryCountdownText = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmDeliveryCountdownText == null) {
        break missingId;
      }

      id = ResourceIds.order_confirm_delivery_image_card;
      ImageCard orderConfirmDeliveryImageCard = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmDeliveryImageCard == null) {
        break missingId;
      }

      id = ResourceIds.order_confirm_delivery_not_home_group;
      // The Group is found like any other child; only the Group object itself goes into the
      // binding, not the views it references.
      Group orderConfirmDeliveryNotHomeGroup = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmDeliveryNotHomeGroup == null) {
        break missingId;
      }

      id = ResourceIds.order_confirm_delivery_slider;
      SliderView orderConfirmDeliverySlider = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmDeliverySlider == null) {
        break missingId;
      }

      id = ResourceIds.order_confirm_delivery_swipe_text;
      CustomFontTextView orderConfirmDeliverySwipeText = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmDeliverySwipeText == null) {
        break missingId;
      }

      id = ResourceIds.order_confirm_delivery_text;
      CustomFontTextView orderConfirmDeliveryText = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmDeliveryText == null) {
        break missingId;
      }

      id = ResourceIds.order_confirm_delivery_title;
      CustomFontTextView orderConfirmDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmDeliveryTitle == null) {
        break missingId;
      }

      // The root is cast only after all nine children were found, so a root of the wrong type
      // shows up as ClassCastException, not as a missing view.
      return new ContextOrderConfirmDeliveryBinding((ConstraintLayout) rootView,
          orderConfirmDeliveryButtonNotReceived, orderConfirmDeliveryComplaintText,
          orderConfirmDeliveryCountdownText, orderConfirmDeliveryImageCard,
          orderConfirmDeliveryNotHomeGroup, orderConfirmDeliverySlider,
          orderConfirmDeliverySwipeText, orderConfirmDeliveryText, orderConfirmDeliveryTitle);
    }
    // getResourceName yields the package:type/name form of the id. A missing
    // order_confirm_delivery_title, for example, produces a message ending in a name that ends
    // with id/order_confirm_delivery_title.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is not caught here, so it reaches the caller of bind or inflate directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
