/*
 * Holds typed references to nine child views found under one root: two CustomFontButtons, a Space,
 * two CustomFontTextViews and four ConstraintLayout Guidelines. bind looks each one up by resource
 * id in a fixed order and either builds the binding or throws an exception naming the first id it
 * could not find. inflate inflates the layout straight into a required parent and then binds
 * against that parent, so the parent becomes the binding's root. Every field is final and is set
 * once by the private constructor, which only bind calls.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class NotificationBankAccountVerificationBinding implements ViewBinding {
  /**
   * Holds the view given to bind. After inflate, this is the caller's parent group itself, because
   * the layout's views are added directly into it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomFontButton configPaymentBankInfoVerificationNotificationButtonConfirm;

  @NonNull
  public final CustomFontButton configPaymentBankInfoVerificationNotificationButtonError;

  @NonNull
  public final Space configPaymentBankInfoVerificationNotificationButtonSpacing;

  @NonNull
  public final CustomFontTextView configPaymentBankInfoVerificationNotificationText;

  @NonNull
  public final CustomFontTextView configPaymentBankInfoVerificationNotificationTitle;

  /**
   * Guidelines draw nothing, yet bind requires all four just like the visible views, so a layout
   * that lacks any one of them cannot be bound.
   */
  @NonNull
  public final Guideline guidelineMarginBottom;

  @NonNull
  public final Guideline guidelineMarginEnd;

  @NonNull
  public final Guideline guidelineMarginStart;

  @NonNull
  public final Guideline guidelineMarginTop;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field is non-null
   * once an instance exists.
   */
  private NotificationBankAccountVerificationBinding(@NonNull View rootView,
      @NonNull CustomFontButton configPaymentBankInfoVerificationNotificationButtonConfirm,
      @NonNull CustomFontButton configPaymentBankInfoVerificationNotificationButtonError,
      @NonNull Space configPaymentBankInfoVerificationNotificationButtonSpacing,
      @NonNull CustomFontTextView configPaymentBankInfoVerificationNotificationText,
      @NonNull CustomFontTextView configPaymentBankInfoVerificationNotificationTitle,
      @NonNull Guideline guidelineMarginBottom, @NonNull Guideline guidelineMarginEnd,
      @NonNull Guideline guidelineMarginStart, @NonNull Guideline guidelineMarginTop) {
    this.rootView = rootView;
    this.configPaymentBankInfoVerificationNotificationButtonConfirm = configPaymentBankInfoVerificationNotificationButtonConfirm;
    this.configPaymentBankInfoVerificationNotificationButtonError = configPaymentBankInfoVerificationNotificationButtonError;
    this.configPaymentBankInfoVerificationNotificationButtonSpacing = configPaymentBankInfoVerificationNotificationButtonSpacing;
    this.configPaymentBankInfoVerificationNotificationText = configPaymentBankInfoVerificationNotificationText;
    this.configPaymentBankInfoVerificationNotificationTitle = configPaymentBankInfoVerificationNotificationTitle;
    this.guidelineMarginBottom = guidelineMarginBottom;
    this.guidelineMarginEnd = guidelineMarginEnd;
    this.guidelineMarginStart = guidelineMarginStart;
    this.guidelineMarginTop = guidelineMarginTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up each child with ViewBindings.findChildViewById, which searches the root's children,
   * not the root itself. The order is the confirm button, the error button, the spacer, the text,
   * the title, then the bottom, end, start and top guidelines. For example, if the text and the
   * title are both missing, the text is checked first, so the message names the text's resource.
   * The constructor is reached only when all nine views are found.
   */
  @NonNull
  public static NotificationBankAccountVerificationBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup, so a break leaves it holding exactly the resource that
      // was not found.
      id = ResourceIds.config_payment_bank_info_verification_notification_button_confirm;
      CustomFontButton configPaymentBankInfoVerificationNotificationButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (configPaymentBankInfoVerificationNotificationButtonConfirm == null) {
        break missingId;
      }

      id = ResourceIds.config_payment_bank_info_verification_notification_button_error;
      CustomFontButton configPaymentBankInfoVerificationNotificationButtonError = ViewBindings.findChildViewById(rootView, id);
      if (configPaymentBankInfoVerificationNotificationButtonError == null) {
        break missingId;
      }

      id = ResourceIds.config_payment_bank_info_verification_notification_button_spacing;
      Space configPaymentBankInfoVerificationNotificationButtonSpacing = ViewBindings.findChildViewById(rootView, id);
      if (configPaymentBankInfoVerificationNotificationButtonSpacing == null) {
        break missingId;
      }

      id = ResourceIds.config_payment_bank_info_verification_notification_text;
      CustomFontTextView configPaymentBankInfoVerificationNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (configPaymentBankInfoVerificationNotificationText == null) {
        break missingId;
      }

      id = ResourceIds.config_payment_bank_info_verification_notification_title;
      CustomFontTextView configPaymentBankInfoVerificationNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (configPaymentBankInfoVerificationNotificationTitle == null) {
        break missingId;
      }

      id = ResourceIds.guideline_margin_bottom;
      Guideline guidelineMarginBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginBottom == null) {
        break missingId;
      }

      id = ResourceIds.guideline_margin_end;
      Guideline guidelineMarginEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginEnd == null) {
        break missingId;
      }

      id = ResourceIds.guideline_margin_start;
      Guideline guidelineMarginStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginStart == null) {
        break missingId;
      }

      id = ResourceIds.guideline_margin_top;
      Guideline guidelineMarginTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginTop == null) {
        break missingId;
      }

      return new NotificationBankAccountVerificationBinding(rootView,
          configPaymentBankInfoVerificationNotificationButtonConfirm,
          configPaymentBankInfoVerificationNotificationButtonError,
          configPaymentBankInfoVerificationNotificationButtonSpacing,
          configPaymentBankInfoVerificationNotificationText,
          configPaymentBankInfoVerificationNotificationTitle, guidelineMarginBottom,
          guidelineMarginEnd, guidelineMarginStart, guidelineMarginTop);
    }
    // Turns the numeric id into its full package:type/entry resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * A null parent throws NullPointerException with the message "parent" before anything is
   * inflated. bind then searches all of parent's children, including any that parent already had,
   * so the binding's root is parent itself rather than a separately inflated view.
   */
  @NonNull
  public static NotificationBankAccountVerificationBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
    // parent. The returned view is ignored because bind works from parent.
    inflater.inflate(LayoutIds.notification_bank_account_verification, parent);
    return NotificationBankAccountVerificationBinding.bind(parent);
  }
}
