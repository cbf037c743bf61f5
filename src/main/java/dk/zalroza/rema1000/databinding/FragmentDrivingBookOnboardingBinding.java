/*
 * Binds the driving book onboarding layout to typed fields. The inflate overloads build the view
 * tree from the layout resource and pass its root to bind. bind looks up each of eight required
 * children by id, stops at the first one it cannot find, and otherwise passes them all to the
 * private constructor. The resulting object holds the root and every child in final fields, so
 * callers reach the views without further lookups, and no binding exists unless all children were
 * found.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentDrivingBookOnboardingBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; its static type is ConstraintLayout because bind
   * casts whatever root it receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  /**
   * Guideline fields draw nothing, yet bind requires them like every other child, so removing one
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final CustomFontButton onboardingButtonNext;

  @NonNull
  public final ViewPager2 onboardingViewPager;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final View toolbarDropShadow;

  @NonNull
  public final CustomFontTextView toolbarHeader;

  /**
   * Private so that bind is the only place instances are made, and bind calls it only after every
   * lookup returned non-null.
   */
  private FragmentDrivingBookOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull Guideline marginContentBottom,
      @NonNull Guideline marginContentTop, @NonNull CustomFontButton onboardingButtonNext,
      @NonNull ViewPager2 onboardingViewPager, @NonNull View toolbarBackground,
      @NonNull View toolbarDropShadow, @NonNull CustomFontTextView toolbarHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.onboardingButtonNext = onboardingButtonNext;
    this.onboardingViewPager = onboardingViewPager;
    this.toolbarBackground = toolbarBackground;
    this.toolbarDropShadow = toolbarDropShadow;
    this.toolbarHeader = toolbarHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrivingBookOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrivingBookOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachment
    // stays false here and is done by addView below, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.fragment_driving_book_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrivingBookOnboardingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    // id is declared outside the block so its last value survives the break; if btn_back is found
    // but margin_content_bottom is not, the message names margin_content_bottom and the six later
    // ids are never checked.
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

      id = ResourceIds.onboarding_button_next;
      CustomFontButton onboardingButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (onboardingButtonNext == null) {
        break missingId;
      }

      id = ResourceIds.onboarding_view_pager;
      ViewPager2 onboardingViewPager = ViewBindings.findChildViewById(rootView, id);
      if (onboardingViewPager == null) {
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

      id = ResourceIds.toolbar_header;
      CustomFontTextView toolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeader == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast still throws ClassCastException if
      // the root handed to bind is not a ConstraintLayout.
      return new FragmentDrivingBookOnboardingBinding((ConstraintLayout) rootView, btnBack,
          marginContentBottom, marginContentTop, onboardingButtonNext, onboardingViewPager,
          toolbarBackground, toolbarDropShadow, toolbarHeader);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
