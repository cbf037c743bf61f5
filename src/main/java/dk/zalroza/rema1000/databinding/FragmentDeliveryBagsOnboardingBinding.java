/*
 * Binds the bags onboarding layout, a ConstraintLayout holding two Guidelines, a status text, two
 * buttons and a ViewPager2, to typed final fields. inflate inflates the layout and hands the root
 * to bind. bind finds the six children by id in field order before calling the private
 * constructor, so an instance never has a null field. The first child id that cannot be found is
 * named in a NullPointerException. A root that is not a ConstraintLayout fails the cast at
 * construction.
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

public final class FragmentDeliveryBagsOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines only position other views, yet they are bound like any other child. Removing one
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final CustomFontTextView onboardingAnswerStatus;

  @NonNull
  public final CustomFontButton onboardingButtonNext;

  @NonNull
  public final CustomFontButton onboardingButtonReadMore;

  @NonNull
  public final ViewPager2 onboardingViewPager;

  /**
   * Private so that only bind creates instances. Its parameter order must match the argument list
   * in bind.
   */
  private FragmentDeliveryBagsOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline marginContentBottom, @NonNull Guideline marginContentTop,
      @NonNull CustomFontTextView onboardingAnswerStatus,
      @NonNull CustomFontButton onboardingButtonNext,
      @NonNull CustomFontButton onboardingButtonReadMore,
      @NonNull ViewPager2 onboardingViewPager) {
    this.rootView = rootView;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.onboardingAnswerStatus = onboardingAnswerStatus;
    this.onboardingButtonNext = onboardingButtonNext;
    this.onboardingButtonReadMore = onboardingButtonReadMore;
    this.onboardingViewPager = onboardingViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryBagsOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryBagsOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's own top view, which bind casts. parent is
    // required when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(LayoutIds.fragmentDeliveryBagsOnboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryBagsOnboardingBinding bind(@NonNull View rootView) {
    // Any lookup that finds no view leaves the block with that view's id in "id".
    int id;
    // A break leaves the block with the failing id in "id". Example: if marginContentBottom and
    // onboardingViewPager are both missing, the first lookup breaks with
    // ResourceIds.marginContentBottom in id, and the view pager is never checked.
    missingId: {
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

      id = ResourceIds.onboardingAnswerStatus;
      CustomFontTextView onboardingAnswerStatus = ViewBindings.findChildViewById(rootView, id);
      if (onboardingAnswerStatus == null) {
        break missingId;
      }

      id = ResourceIds.onboardingButtonNext;
      CustomFontButton onboardingButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (onboardingButtonNext == null) {
        break missingId;
      }

      id = ResourceIds.onboardingButtonReadMore;
      CustomFontButton onboardingButtonReadMore = ViewBindings.findChildViewById(rootView, id);
      if (onboardingButtonReadMore == null) {
        break missingId;
      }

      id = ResourceIds.onboardingViewPager;
      // A view under this id that is not a ViewPager2 fails with ClassCastException at this
      // assignment, not with the missing-view message.
      ViewPager2 onboardingViewPager = ViewBindings.findChildViewById(rootView, id);
      if (onboardingViewPager == null) {
        break missingId;
      }

      // The root is cast only after all six children were found. A non-ConstraintLayout root
      // throws ClassCastException here.
      return new FragmentDeliveryBagsOnboardingBinding((ConstraintLayout) rootView,
          marginContentBottom, marginContentTop, onboardingAnswerStatus, onboardingButtonNext,
          onboardingButtonReadMore, onboardingViewPager);
    }
    // Resolves the numeric id to its resource name so the exception names the view. Only the first
    // missing one is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
