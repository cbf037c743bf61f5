/*
 * Binds a ConstraintLayout-rooted form layout holding twelve children: two Guidelines, a
 * CircleImageView with a plain View, an AppCompatImageView and a CustomFontButton next to it, five
 * ProfileInputField entries and a CustomFontTextView header. inflate creates the view and passes
 * it to bind. bind resolves every child by resource id before building the binding. Lookups follow
 * the order of the fields. The first id not found stops the process with a NullPointerException
 * naming it, so a caller never receives a partly filled binding.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProfileInputField;

public final class LayoutSignupInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are layout-only helpers, but they are bound like any other child: removing either
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineMarginEnd;

  @NonNull
  public final Guideline guidelineMarginStart;

  @NonNull
  public final CustomFontButton registerBtnEditImage;

  @NonNull
  public final CircleImageView registerImage;

  /**
   * Typed as plain View, so only View methods are available here without a cast.
   */
  @NonNull
  public final View registerImageBackground;

  @NonNull
  public final AppCompatImageView registerImageUndefined;

  @NonNull
  public final ProfileInputField registerInputFieldAddress;

  @NonNull
  public final ProfileInputField registerInputFieldBirthday;

  @NonNull
  public final ProfileInputField registerInputFieldEmail;

  @NonNull
  public final ProfileInputField registerInputFieldMobile;

  @NonNull
  public final ProfileInputField registerInputFieldName;

  @NonNull
  public final CustomFontTextView registerRequiredHeader;

  private LayoutSignupInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineMarginEnd, @NonNull Guideline guidelineMarginStart,
      @NonNull CustomFontButton registerBtnEditImage, @NonNull CircleImageView registerImage,
      @NonNull View registerImageBackground, @NonNull AppCompatImageView registerImageUndefined,
      @NonNull ProfileInputField registerInputFieldAddress,
      @NonNull ProfileInputField registerInputFieldBirthday,
      @NonNull ProfileInputField registerInputFieldEmail,
      @NonNull ProfileInputField registerInputFieldMobile,
      @NonNull ProfileInputField registerInputFieldName,
      @NonNull CustomFontTextView registerRequiredHeader) {
    this.rootView = rootView;
    this.guidelineMarginEnd = guidelineMarginEnd;
    this.guidelineMarginStart = guidelineMarginStart;
    this.registerBtnEditImage = registerBtnEditImage;
    this.registerImage = registerImage;
    this.registerImageBackground = registerImageBackground;
    this.registerImageUndefined = registerImageUndefined;
    this.registerInputFieldAddress = registerInputFieldAddress;
    this.registerInputFieldBirthday = registerInputFieldBirthday;
    this.registerInputFieldEmail = registerInputFieldEmail;
    this.registerInputFieldMobile = registerInputFieldMobile;
    this.registerInputFieldName = registerInputFieldName;
    this.registerRequiredHeader = registerRequiredHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSignupInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSignupInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If a parent is given, it only supplies layout params at this point. Attaching is the
    // separate addView step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layoutSignupInput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSignupInputBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it identifies the first missing child.
    // For example, if both the email and name fields are absent, email is reported because it is
    // checked before mobile and name.
    missingId: {
      id = ResourceIds.guidelineMarginEnd;
      Guideline guidelineMarginEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginEnd == null) {
        break missingId;
      }

      id = ResourceIds.guidelineMarginStart;
      Guideline guidelineMarginStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginStart == null) {
        break missingId;
      }

      id = ResourceIds.registerBtnEditImage;
      CustomFontButton registerBtnEditImage = ViewBindings.findChildViewById(rootView, id);
      if (registerBtnEditImage == null) {
        break missingId;
      }

      id = ResourceIds.registerImage;
      CircleImageView registerImage = ViewBindings.findChildViewById(rootView, id);
      if (registerImage == null) {
        break missingId;
      }

      id = ResourceIds.registerImageBackground;
      // Any view carrying this id satisfies the lookup, since the expected type is plain View.
      View registerImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (registerImageBackground == null) {
        break missingId;
      }

      id = ResourceIds.registerImageUndefined;
      AppCompatImageView registerImageUndefined = ViewBindings.findChildViewById(rootView, id);
      if (registerImageUndefined == null) {
        break missingId;
      }

      id = ResourceIds.registerInputFieldAddress;
      ProfileInputField registerInputFieldAddress = ViewBindings.findChildViewById(rootView, id);
      if (registerInputFieldAddress == null) {
        break missingId;
      }

      id = ResourceIds.registerInputFieldBirthday;
      ProfileInputField registerInputFieldBirthday = ViewBindings.findChildViewById(rootView, id);
      if (registerInputFieldBirthday == null) {
        break missingId;
      }

      id = ResourceIds.registerInputFieldEmail;
      ProfileInputField registerInputFieldEmail = ViewBindings.findChildViewById(rootView, id);
      if (registerInputFieldEmail == null) {
        break missingId;
      }

      id = ResourceIds.registerInputFieldMobile;
      ProfileInputField registerInputFieldMobile = ViewBindings.findChildViewById(rootView, id);
      if (registerInputFieldMobile == null) {
        break missingId;
      }

      id = ResourceIds.registerInputFieldName;
      ProfileInputField registerInputFieldName = ViewBindings.findChildViewById(rootView, id);
      if (registerInputFieldName == null) {
        break missingId;
      }

      id = ResourceIds.registerRequiredHeader;
      CustomFontTextView registerRequiredHeader = ViewBindings.findChildViewById(rootView, id);
      if (registerRequiredHeader == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all twelve children are found. A root of
      // another type then throws ClassCastException rather than the missing-view error.
      return new LayoutSignupInputBinding((ConstraintLayout) rootView, guidelineMarginEnd,
          guidelineMarginStart, registerBtnEditImage, registerImage, registerImageBackground,
          registerImageUndefined, registerInputFieldAddress, registerInputFieldBirthday,
          registerInputFieldEmail, registerInputFieldMobile, registerInputFieldName,
          registerRequiredHeader);
    }
    // getResourceName gives the id in package:type/name form, so the exception message shows which
    // child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
