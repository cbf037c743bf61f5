/*
 * Holds typed references to the views of the delivery receipt validation screen: the back button,
 * toolbar background, shadow and height views, two guidelines, a scroll view, the name, address
 * and birthday input fields, and the confirm and update buttons. inflate builds the view tree and
 * passes its root to bind. bind checks all twelve required children in field order and throws on
 * the first absent one, so a binding exists only with every field set. getRoot returns the root
 * ConstraintLayout.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.ProfileInputField;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentDeliveryValidationReceiptBinding implements ViewBinding {
  /**
   * Root view of the layout; private and reachable through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final View toolbarDropShadow;

  /**
   * A Space view, so bind looks it up by id like any other child.
   */
  @NonNull
  public final Space toolbarHeight;

  @NonNull
  public final CustomFontButton validationReceiptConfirm;

  /**
   * The three input fields share the ProfileInputField type and are told apart only by their ids.
   */
  @NonNull
  public final ProfileInputField validationReceiptFieldAddress;

  @NonNull
  public final ProfileInputField validationReceiptFieldBirthday;

  @NonNull
  public final ProfileInputField validationReceiptFieldName;

  @NonNull
  public final ScrollView validationReceiptScrollView;

  @NonNull
  public final CustomFontButton validationReceiptUpdate;

  /**
   * Private and called only from bind, after every reference has been checked against null; it
   * just copies them into the final fields.
   */
  private FragmentDeliveryValidationReceiptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull Guideline marginContentBottom,
      @NonNull Guideline marginContentTop, @NonNull View toolbarBackground,
      @NonNull View toolbarDropShadow, @NonNull Space toolbarHeight,
      @NonNull CustomFontButton validationReceiptConfirm,
      @NonNull ProfileInputField validationReceiptFieldAddress,
      @NonNull ProfileInputField validationReceiptFieldBirthday,
      @NonNull ProfileInputField validationReceiptFieldName,
      @NonNull ScrollView validationReceiptScrollView,
      @NonNull CustomFontButton validationReceiptUpdate) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.toolbarBackground = toolbarBackground;
    this.toolbarDropShadow = toolbarDropShadow;
    this.toolbarHeight = toolbarHeight;
    this.validationReceiptConfirm = validationReceiptConfirm;
    this.validationReceiptFieldAddress = validationReceiptFieldAddress;
    this.validationReceiptFieldBirthday = validationReceiptFieldBirthday;
    this.validationReceiptFieldName = validationReceiptFieldName;
    this.validationReceiptScrollView = validationReceiptScrollView;
    this.validationReceiptUpdate = validationReceiptUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching; the caller places the root itself.
   */
  @NonNull
  public static FragmentDeliveryValidationReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryValidationReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params. Attaching stays off here so the returned
    // view is the layout root, and is done by hand below.
    View root = inflater.inflate(LayoutIds.fragment_delivery_validation_receipt, parent, false);
    // When this is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the twelve required ids in field order and returns a binding only when all are found
   * under rootView.
   */
  @NonNull
  public static FragmentDeliveryValidationReceiptBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Each lookup first stores its id, so the id still names the failing view when the break
    // leaves the block. For example, if the toolbar views and the confirm button are found but
    // validation_receipt_field_address is not, the name and birthday fields are never looked up
    // and the exception names the address field.
    missingId: {
      id = ResourceIds.btn_back;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_bottom;
      Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_top;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_background;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_drop_shadow;
      View toolbarDropShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDropShadow == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_height;
      Space toolbarHeight = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeight == null) {
        break missingId;
      }

      id = ResourceIds.validation_receipt_confirm;
      CustomFontButton validationReceiptConfirm = ViewBindings.findChildViewById(rootView, id);
      if (validationReceiptConfirm == null) {
        break missingId;
      }

      id = ResourceIds.validation_receipt_field_address;
      ProfileInputField validationReceiptFieldAddress = ViewBindings.findChildViewById(rootView, id);
      if (validationReceiptFieldAddress == null) {
        break missingId;
      }

      id = ResourceIds.validation_receipt_field_birthday;
      ProfileInputField validationReceiptFieldBirthday = ViewBindings.findChildViewById(rootView, id);
      if (validationReceiptFieldBirthday == null) {
        break missingId;
      }

      id = ResourceIds.validation_receipt_field_name;
      ProfileInputField validationReceiptFieldName = ViewBindings.findChildViewById(rootView, id);
      if (validationReceiptFieldName == null) {
        break missingId;
      }

      id = ResourceIds.validation_receipt_scroll_view;
      ScrollView validationReceiptScrollView = ViewBindings.findChildViewById(rootView, id);
      if (validationReceiptScrollView == null) {
        break missingId;
      }

      id = ResourceIds.validation_receipt_update;
      CustomFontButton validationReceiptUpdate = ViewBindings.findChildViewById(rootView, id);
      if (validationReceiptUpdate == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return views. rootView must be a ConstraintLayout,
      // or the cast throws ClassCastException.
      return new FragmentDeliveryValidationReceiptBinding((ConstraintLayout) rootView, btnBack,
          marginContentBottom, marginContentTop, toolbarBackground, toolbarDropShadow, toolbarHeight,
          validationReceiptConfirm, validationReceiptFieldAddress, validationReceiptFieldBirthday,
          validationReceiptFieldName, validationReceiptScrollView, validationReceiptUpdate);
    }
    // Maps the missing numeric id to its resource name, so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
