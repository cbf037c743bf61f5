/*
 * Binds fourteen child views of the delivery signup details layout, found below a ConstraintLayout
 * root, to typed final fields. inflate creates the layout and defers to bind. bind finds each
 * child by id in the order the fields are declared and stops at the first missing one, reporting
 * its resource name. If every child is found, it passes all of them to the private constructor. A
 * binding stays tied to the view tree it was built from, and inflating again produces a new
 * binding.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.BankAccountSettingsView;
import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentSignupDeliveryDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final LinearLayout configDeliveryContainer;

  @NonNull
  public final BankAccountSettingsView deliverySignupBankAccountSettings;

  @NonNull
  public final ConstraintLayout deliverySignupBankaccountConfirmation;

  @NonNull
  public final SwitchCompat deliverySignupBankaccountConfirmationSwitch;

  @NonNull
  public final CustomFontTextView deliverySignupCompleteTitle;

  @NonNull
  public final CustomFontButton deliverySignupContinue;

  @NonNull
  public final ScrollView deliverySignupScrollView;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final ImageView mitidLogo;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final View toolbarDropShadow;

  /**
   * Typed as Space, a view that takes up room in the layout but draws nothing.
   */
  @NonNull
  public final Space toolbarHeight;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees none of these
   * arguments is null.
   */
  private FragmentSignupDeliveryDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull LinearLayout configDeliveryContainer,
      @NonNull BankAccountSettingsView deliverySignupBankAccountSettings,
      @NonNull ConstraintLayout deliverySignupBankaccountConfirmation,
      @NonNull SwitchCompat deliverySignupBankaccountConfirmationSwitch,
      @NonNull CustomFontTextView deliverySignupCompleteTitle,
      @NonNull CustomFontButton deliverySignupContinue,
      @NonNull ScrollView deliverySignupScrollView, @NonNull Guideline marginContentBottom,
      @NonNull Guideline marginContentTop, @NonNull ImageView mitidLogo,
      @NonNull View toolbarBackground, @NonNull View toolbarDropShadow,
      @NonNull Space toolbarHeight) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.configDeliveryContainer = configDeliveryContainer;
    this.deliverySignupBankAccountSettings = deliverySignupBankAccountSettings;
    this.deliverySignupBankaccountConfirmation = deliverySignupBankaccountConfirmation;
    this.deliverySignupBankaccountConfirmationSwitch = deliverySignupBankaccountConfirmationSwitch;
    this.deliverySignupCompleteTitle = deliverySignupCompleteTitle;
    this.deliverySignupContinue = deliverySignupContinue;
    this.deliverySignupScrollView = deliverySignupScrollView;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.mitidLogo = mitidLogo;
    this.toolbarBackground = toolbarBackground;
    this.toolbarDropShadow = toolbarDropShadow;
    this.toolbarHeight = toolbarHeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentSignupDeliveryDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupDeliveryDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off returns the layout's root itself, so bind searches the right
    // tree; a given parent still provides layout parameters.
    View root = inflater.inflate(LayoutIds.fragmentSignupDeliveryDetails, parent, false);
    if (attachToParent) {
      // Attaching after inflation, rather than through inflate, keeps root pointing at the new
      // layout root instead of the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupDeliveryDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each lookup overwrites id first, so a break leaves the failing one behind. For example, if
      // configDeliveryContainer is present but deliverySignupBankAccountSettings is absent, the
      // message names the latter and the twelve lookups after it are skipped.
      id = ResourceIds.btnBack;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.configDeliveryContainer;
      LinearLayout configDeliveryContainer = ViewBindings.findChildViewById(rootView, id);
      if (configDeliveryContainer == null) {
        break missingId;
      }

      id = ResourceIds.deliverySignupBankAccountSettings;
      // The BankAccountSettingsView type is enforced only by assigning the generic result. A view
      // with this id but a different class throws ClassCastException here, not the missing-view
      // exception.
      BankAccountSettingsView deliverySignupBankAccountSettings = ViewBindings.findChildViewById(rootView, id);
      if (deliverySignupBankAccountSettings == null) {
        break missingId;
      }

      id = ResourceIds.deliverySignupBankaccountConfirmation;
      ConstraintLayout deliverySignupBankaccountConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (deliverySignupBankaccountConfirmation == null) {
        break missingId;
      }

      id = ResourceIds.deliverySignupBankaccountConfirmationSwitch;
      SwitchCompat deliverySignupBankaccountConfirmationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (deliverySignupBankaccountConfirmationSwitch == null) {
        break missingId;
      }

      id = ResourceIds.deliverySignupCompleteTitle;
      CustomFontTextView deliverySignupCompleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliverySignupCompleteTitle == null) {
        break missingId;
      }

      id = ResourceIds.deliverySignupContinue;
      CustomFontButton deliverySignupContinue = ViewBindings.findChildViewById(rootView, id);
      if (deliverySignupContinue == null) {
        break missingId;
      }

      id = ResourceIds.deliverySignupScrollView;
      ScrollView deliverySignupScrollView = ViewBindings.findChildViewById(rootView, id);
      if (deliverySignupScrollView == null) {
        break missingId;
      }

      id = ResourceIds.marginContentBottom;
      Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom == null) {
        break missingId;
      }

      id = ResourceIds.marginContentTop;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.mitidLogo;
      ImageView mitidLogo = ViewBindings.findChildViewById(rootView, id);
      if (mitidLogo == null) {
        break missingId;
      }

      id = ResourceIds.toolbarBackground;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = ResourceIds.toolbarDropShadow;
      View toolbarDropShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDropShadow == null) {
        break missingId;
      }

      id = ResourceIds.toolbarHeight;
      Space toolbarHeight = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeight == null) {
        break missingId;
      }

      // The root cast happens only after all fourteen lookups succeed, so a non-ConstraintLayout
      // root fails here with ClassCastException.
      return new FragmentSignupDeliveryDetailsBinding((ConstraintLayout) rootView, btnBack,
          configDeliveryContainer, deliverySignupBankAccountSettings,
          deliverySignupBankaccountConfirmation, deliverySignupBankaccountConfirmationSwitch,
          deliverySignupCompleteTitle, deliverySignupContinue, deliverySignupScrollView,
          marginContentBottom, marginContentTop, mitidLogo, toolbarBackground, toolbarDropShadow,
          toolbarHeight);
    }
    // Only a break reaches this point; getResourceName turns the stored id into its
    // package:type/entry name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
