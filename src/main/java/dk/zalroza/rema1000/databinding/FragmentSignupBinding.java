/*
 * Collects typed references to the views of the signup layout, including a nested binding for an
 * included input section. Callers inflate the layout or pass an inflated root to bind. bind
 * searches for thirteen children by id in a fixed order and wraps the registerInput view in a
 * LayoutSignupInputBinding before it constructs this object. The search stops at the first missing
 * id, which is reported in a NullPointerException message, so no partial binding is ever returned.
 * getRoot returns the ConstraintLayout root that bind received.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentSignupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final CustomFontButton btnContinue;

  @NonNull
  public final CustomFontButton btnContinueUnavailable;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final LayoutSignupInputBinding registerInput;

  @NonNull
  public final ConstraintLayout registerReplacementItems;

  @NonNull
  public final SwitchCompat registerReplacementItemsSwitch;

  @NonNull
  public final View registerReplacementItemsSwitchBackground;

  @NonNull
  public final CustomFontTextView registerReplacementItemsText;

  @NonNull
  public final ScrollView registerScroll;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final CustomFontTextView toolbarHeader;

  /**
   * Private, so instances come only from bind, after every required view has been found; each
   * field is assigned exactly once.
   */
  private FragmentSignupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull CustomFontButton btnContinue,
      @NonNull CustomFontButton btnContinueUnavailable, @NonNull Guideline marginContentBottom,
      @NonNull Guideline marginContentTop, @NonNull LayoutSignupInputBinding registerInput,
      @NonNull ConstraintLayout registerReplacementItems,
      @NonNull SwitchCompat registerReplacementItemsSwitch,
      @NonNull View registerReplacementItemsSwitchBackground,
      @NonNull CustomFontTextView registerReplacementItemsText,
      @NonNull ScrollView registerScroll, @NonNull View toolbarBackground,
      @NonNull CustomFontTextView toolbarHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnContinue = btnContinue;
    this.btnContinueUnavailable = btnContinueUnavailable;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.registerInput = registerInput;
    this.registerReplacementItems = registerReplacementItems;
    this.registerReplacementItemsSwitch = registerReplacementItemsSwitch;
    this.registerReplacementItemsSwitchBackground = registerReplacementItemsSwitchBackground;
    this.registerReplacementItemsText = registerReplacementItemsText;
    this.registerScroll = registerScroll;
    this.toolbarBackground = toolbarBackground;
    this.toolbarHeader = toolbarHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root, which bind then casts to
    // ConstraintLayout.
    View root = inflater.inflate(LayoutIds.fragmentSignup, parent, false);
    if (attachToParent) {
      // Attaching by hand afterward keeps root pointing at the new layout root rather than the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The order of lookups decides which id is reported. If btnContinue and marginContentTop are
      // both absent, the break happens at btnContinue and marginContentTop is never searched.
      id = ResourceIds.btnBack;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.btnContinue;
      CustomFontButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = ResourceIds.btnContinueUnavailable;
      CustomFontButton btnContinueUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueUnavailable == null) {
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

      id = ResourceIds.registerInput;
      // Looked up as a plain View because only the nested binding, not the included root's
      // concrete type, is stored in a field.
      View registerInput = ViewBindings.findChildViewById(rootView, id);
      if (registerInput == null) {
        break missingId;
      }
      // Binding the included section here, before the remaining lookups, means its bind runs even
      // when a later id such as registerScroll is missing. Any exception from that call leaves
      // this method before the later lookups run.
      LayoutSignupInputBinding binding_registerInput = LayoutSignupInputBinding.bind(registerInput);

      id = ResourceIds.registerReplacementItems;
      ConstraintLayout registerReplacementItems = ViewBindings.findChildViewById(rootView, id);
      if (registerReplacementItems == null) {
        break missingId;
      }

      id = ResourceIds.registerReplacementItemsSwitch;
      SwitchCompat registerReplacementItemsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (registerReplacementItemsSwitch == null) {
        break missingId;
      }

      id = ResourceIds.registerReplacementItemsSwitchBackground;
      View registerReplacementItemsSwitchBackground = ViewBindings.findChildViewById(rootView, id);
      if (registerReplacementItemsSwitchBackground == null) {
        break missingId;
      }

      id = ResourceIds.registerReplacementItemsText;
      CustomFontTextView registerReplacementItemsText = ViewBindings.findChildViewById(rootView, id);
      if (registerReplacementItemsText == null) {
        break missingId;
      }

      id = ResourceIds.registerScroll;
      ScrollView registerScroll = ViewBindings.findChildViewById(rootView, id);
      if (registerScroll == null) {
        break missingId;
      }

      id = ResourceIds.toolbarBackground;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = ResourceIds.toolbarHeader;
      CustomFontTextView toolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeader == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; another root type throws
      // ClassCastException even after all thirteen lookups succeed.
      return new FragmentSignupBinding((ConstraintLayout) rootView, btnBack, btnContinue,
          btnContinueUnavailable, marginContentBottom, marginContentTop, binding_registerInput,
          registerReplacementItems, registerReplacementItemsSwitch,
          registerReplacementItemsSwitchBackground, registerReplacementItemsText, registerScroll,
          toolbarBackground, toolbarHeader);
    }
    // Reached only through a break, so id holds the first missing view; getResourceName turns it
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
