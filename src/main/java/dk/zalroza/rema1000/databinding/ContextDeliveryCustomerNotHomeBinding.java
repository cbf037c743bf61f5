/*
 * Binds the eleven required children of the context_delivery_customer_not_home layout to typed
 * fields under a ConstraintLayout root: four CustomFontButton buttons, three CustomFontTextView
 * texts, an ImageCard, two Space spacers and a plain View. Either inflate overload inflates the
 * layout and hands the root to bind. bind can also be called on a view inflated elsewhere. bind
 * looks up each child by id, casts it and builds the binding through the private constructor. Only
 * bind calls that constructor, and only after every lookup has succeeded, so each public field of
 * a returned binding refers to a view that was found.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ImageCard;

/**
 * Holds one final reference per required child view. Instances can only come from bind, so a
 * binding is never left partly filled.
 */
public final class ContextDeliveryCustomerNotHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with the ConstraintLayout type, which bind gets by
   * casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton notHomeButtonCall;

  @NonNull
  public final CustomFontButton notHomeButtonContinue;

  @NonNull
  public final CustomFontButton notHomeButtonPhoto;

  @NonNull
  public final CustomFontButton notHomeButtonSms;

  /**
   * Declared as a plain View, so bind takes it without a cast and accepts a view of any class with
   * this id.
   */
  @NonNull
  public final View notHomePhotoBackground;

  @NonNull
  public final Space notHomePhotoBottomMargin;

  @NonNull
  public final ImageCard notHomePhotoCard;

  @NonNull
  public final CustomFontTextView notHomePhotoHeader;

  @NonNull
  public final Space notHomePhotoTopMargin;

  @NonNull
  public final CustomFontTextView notHomeText;

  @NonNull
  public final CustomFontTextView notHomeTitle;

  private ContextDeliveryCustomerNotHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton notHomeButtonCall, @NonNull CustomFontButton notHomeButtonContinue,
      @NonNull CustomFontButton notHomeButtonPhoto, @NonNull CustomFontButton notHomeButtonSms,
      @NonNull View notHomePhotoBackground, @NonNull Space notHomePhotoBottomMargin,
      @NonNull ImageCard notHomePhotoCard, @NonNull CustomFontTextView notHomePhotoHeader,
      @NonNull Space notHomePhotoTopMargin, @NonNull CustomFontTextView notHomeText,
      @NonNull CustomFontTextView notHomeTitle) {
    this.rootView = rootView;
    this.notHomeButtonCall = notHomeButtonCall;
    this.notHomeButtonContinue = notHomeButtonContinue;
    this.notHomeButtonPhoto = notHomeButtonPhoto;
    this.notHomeButtonSms = notHomeButtonSms;
    this.notHomePhotoBackground = notHomePhotoBackground;
    this.notHomePhotoBottomMargin = notHomePhotoBottomMargin;
    this.notHomePhotoCard = notHomePhotoCard;
    this.notHomePhotoHeader = notHomePhotoHeader;
    this.notHomePhotoTopMargin = notHomePhotoTopMargin;
    this.notHomeText = notHomeText;
    this.notHomeTitle = notHomeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextDeliveryCustomerNotHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself. With no parent, the inflater cannot build layout params for the root from
    // the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextDeliveryCustomerNotHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params. Attaching is
    // left to the explicit addView below, so bind always gets the inflated root and not the
    // parent, which inflate would return if asked to attach.
    View root = inflater.inflate(LayoutIds.context_delivery_customer_not_home, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. Otherwise this call throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextDeliveryCustomerNotHomeBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the id of the failed lookup can still be read after
    // the break.
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = ResourceIds.not_home_button_call;
      // findChildViewById searches below the root. A null result means this id is absent from the
      // hierarchy, while a view of the wrong class fails the cast with a ClassCastException
      // instead.
      CustomFontButton notHomeButtonCall = (CustomFontButton) ViewBindings.findChildViewById(rootView, id);
      if (notHomeButtonCall == null) {
        break missingId;
      }

      id = ResourceIds.not_home_button_continue;
      CustomFontButton notHomeButtonContinue = (CustomFontButton) ViewBindings.findChildViewById(rootView, id);
      if (notHomeButtonContinue == null) {
        break missingId;
      }

      id = ResourceIds.not_home_button_photo;
      CustomFontButton notHomeButtonPhoto = (CustomFontButton) ViewBindings.findChildViewById(rootView, id);
      if (notHomeButtonPhoto == null) {
        break missingId;
      }

      id = ResourceIds.not_home_button_sms;
      CustomFontButton notHomeButtonSms = (CustomFontButton) ViewBindings.findChildViewById(rootView, id);
      if (notHomeButtonSms == null) {
        break missingId;
      }

      id = ResourceIds.not_home_photo_background;
      View notHomePhotoBackground = ViewBindings.findChildViewById(rootView, id);
      if (notHomePhotoBackground == null) {
        break missingId;
      }

      id = ResourceIds.not_home_photo_bottom_margin;
      Space notHomePhotoBottomMargin = (Space) ViewBindings.findChildViewById(rootView, id);
      if (notHomePhotoBottomMargin == null) {
        break missingId;
      }

      // The lookups run in a fixed order, so only the first missing id is reported. If both the
      // photo card and the title were missing, the message would name not_home_photo_card because
      // its check comes earlier.
      id = ResourceIds.not_home_photo_card;
      ImageCard notHomePhotoCard = (ImageCard) ViewBindings.findChildViewById(rootView, id);
      if (notHomePhotoCard == null) {
        break missingId;
      }

      id = ResourceIds.not_home_photo_header;
      CustomFontTextView notHomePhotoHeader = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (notHomePhotoHeader == null) {
        break missingId;
      }

      id = ResourceIds.not_home_photo_top_margin;
      Space notHomePhotoTopMargin = (Space) ViewBindings.findChildViewById(rootView, id);
      if (notHomePhotoTopMargin == null) {
        break missingId;
      }

      id = ResourceIds.not_home_text;
      CustomFontTextView notHomeText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (notHomeText == null) {
        break missingId;
      }

      id = ResourceIds.not_home_title;
      CustomFontTextView notHomeTitle = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (notHomeTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views. The cast requires the view
      // given to bind to be a ConstraintLayout.
      return new ContextDeliveryCustomerNotHomeBinding((ConstraintLayout) rootView,
          notHomeButtonCall, notHomeButtonContinue, notHomeButtonPhoto, notHomeButtonSms,
          notHomePhotoBackground, notHomePhotoBottomMargin, notHomePhotoCard, notHomePhotoHeader,
          notHomePhotoTopMargin, notHomeText, notHomeTitle);
    }
    // Turns the numeric id into its resource name in Android's package:type/entry form, so the
    // message names the layout entry instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get either a complete binding or this exception, never a binding holding a null
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
