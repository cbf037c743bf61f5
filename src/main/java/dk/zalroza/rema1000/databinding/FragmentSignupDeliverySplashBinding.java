/*
 * Binds a layout whose root is a ConstraintLayout to eight typed views found under it. These
 * include a Guideline, two CustomFontButtons, a ScrollView, a ScalableImageView, and toolbar views
 * including a Space. inflate always inflates without attaching, attaches by hand if asked, and
 * delegates to bind. bind resolves each view by id in a fixed order and builds the binding only
 * when all eight are present; otherwise it throws, naming the first absent id. The fields are
 * final and set once by the private constructor, so a binding never changes after bind returns it.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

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
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ScalableImageView;

public final class FragmentSignupDeliverySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline marginContentTop;

  /**
   * The two CustomFontButton fields are separate lookups and are stored in separate fields.
   */
  @NonNull
  public final CustomFontButton registerDeliverySplashNo;

  @NonNull
  public final ScrollView registerDeliverySplashScrollView;

  @NonNull
  public final ScalableImageView registerDeliverySplashVideo;

  @NonNull
  public final CustomFontButton registerDeliverySplashYes;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final CustomFontTextView toolbarHeader;

  @NonNull
  public final Space toolbarHeight;

  private FragmentSignupDeliverySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline marginContentTop, @NonNull CustomFontButton registerDeliverySplashNo,
      @NonNull ScrollView registerDeliverySplashScrollView,
      @NonNull ScalableImageView registerDeliverySplashVideo,
      @NonNull CustomFontButton registerDeliverySplashYes, @NonNull View toolbarBackground,
      @NonNull CustomFontTextView toolbarHeader, @NonNull Space toolbarHeight) {
    this.rootView = rootView;
    this.marginContentTop = marginContentTop;
    this.registerDeliverySplashNo = registerDeliverySplashNo;
    this.registerDeliverySplashScrollView = registerDeliverySplashScrollView;
    this.registerDeliverySplashVideo = registerDeliverySplashVideo;
    this.registerDeliverySplashYes = registerDeliverySplashYes;
    this.toolbarBackground = toolbarBackground;
    this.toolbarHeader = toolbarHeader;
    this.toolbarHeight = toolbarHeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupDeliverySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // The overload for callers without a parent: no layout params are derived and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupDeliverySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which is what bind expects. The
    // parent, if any, is used only for layout params.
    View root = inflater.inflate(LayoutIds.fragmentSignupDeliverySplash, parent, false);
    // A true flag with a null parent fails at addView, since parent is not checked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupDeliverySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path while id keeps
    // the failing value.
    missingId: {
      id = ResourceIds.marginContentTop;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.registerDeliverySplashNo;
      CustomFontButton registerDeliverySplashNo = ViewBindings.findChildViewById(rootView, id);
      if (registerDeliverySplashNo == null) {
        break missingId;
      }

      id = ResourceIds.registerDeliverySplashScrollView;
      ScrollView registerDeliverySplashScrollView = ViewBindings.findChildViewById(rootView, id);
      if (registerDeliverySplashScrollView == null) {
        break missingId;
      }

      // For example, if this view is absent, id is ResourceIds.registerDeliverySplashVideo when
      // the block is left, and the Yes button and toolbar views are not searched.
      id = ResourceIds.registerDeliverySplashVideo;
      ScalableImageView registerDeliverySplashVideo = ViewBindings.findChildViewById(rootView, id);
      if (registerDeliverySplashVideo == null) {
        break missingId;
      }

      id = ResourceIds.registerDeliverySplashYes;
      CustomFontButton registerDeliverySplashYes = ViewBindings.findChildViewById(rootView, id);
      if (registerDeliverySplashYes == null) {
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

      id = ResourceIds.toolbarHeight;
      Space toolbarHeight = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeight == null) {
        break missingId;
      }

      // All eight lookups succeeded. Casting the root here throws ClassCastException if it is not
      // a ConstraintLayout.
      return new FragmentSignupDeliverySplashBinding((ConstraintLayout) rootView, marginContentTop,
          registerDeliverySplashNo, registerDeliverySplashScrollView, registerDeliverySplashVideo,
          registerDeliverySplashYes, toolbarBackground, toolbarHeader, toolbarHeight);
    }
    // The numeric id is resolved to its package:type/entry name for the message. getResourceName
    // throws Resources.NotFoundException for an id with no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
