/*
 * Binds the onboarding page layout: the root ConstraintLayout plus seven required children. These
 * are two guidelines, three text views for header, text and bullets, a scroll view and a button
 * container. Callers inflate through either inflate overload or pass an existing root to bind, and
 * both routes end in bind. bind checks each child in a fixed order and fails on the first one
 * absent, so a returned binding has every public field set to a view found under the given root.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class FragmentBelbeTorOnboardingPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final CustomFontTextView belbeTorOnboardingPageBullets;

  @NonNull
  public final LinearLayout belbeTorOnboardingPageButtonsContainer;

  @NonNull
  public final CustomFontTextView belbeTorOnboardingPageHeader;

  @NonNull
  public final ScrollView belbeTorOnboardingPageScrollView;

  @NonNull
  public final CustomFontTextView belbeTorOnboardingPageText;

  /**
   * Private constructor. bind is its only caller, and it passes views already checked for null.
   */
  private FragmentBelbeTorOnboardingPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline marginContentBottom, @NonNull Guideline marginContentTop,
      @NonNull CustomFontTextView belbeTorOnboardingPageBullets,
      @NonNull LinearLayout belbeTorOnboardingPageButtonsContainer,
      @NonNull CustomFontTextView belbeTorOnboardingPageHeader,
      @NonNull ScrollView belbeTorOnboardingPageScrollView,
      @NonNull CustomFontTextView belbeTorOnboardingPageText) {
    this.rootView = rootView;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.belbeTorOnboardingPageBullets = belbeTorOnboardingPageBullets;
    this.belbeTorOnboardingPageButtonsContainer = belbeTorOnboardingPageButtonsContainer;
    this.belbeTorOnboardingPageHeader = belbeTorOnboardingPageHeader;
    this.belbeTorOnboardingPageScrollView = belbeTorOnboardingPageScrollView;
    this.belbeTorOnboardingPageText = belbeTorOnboardingPageText;
  }

  /**
   * Returns the same root view that was passed to bind, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static FragmentBelbeTorOnboardingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToParent false and adds the root afterwards when asked. With
   * attachToParent true, a null parent makes addView throw a NullPointerException.
   */
  @NonNull
  public static FragmentBelbeTorOnboardingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_self_scan_onboarding_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing child, and ClassCastException if rootView
   * is not a ConstraintLayout. The cast happens only after all seven lookups pass.
   */
  @NonNull
  public static FragmentBelbeTorOnboardingPageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block. That skips the constructor call and
    // falls through to the error below, with id still set to the lookup that failed.
    missingId: {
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

      id = ResourceIds.self_scan_onboarding_page_bullets;
      CustomFontTextView belbeTorOnboardingPageBullets = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorOnboardingPageBullets == null) {
        break missingId;
      }

      id = ResourceIds.self_scan_onboarding_page_buttons_container;
      LinearLayout belbeTorOnboardingPageButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorOnboardingPageButtonsContainer == null) {
        break missingId;
      }

      id = ResourceIds.self_scan_onboarding_page_header;
      CustomFontTextView belbeTorOnboardingPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorOnboardingPageHeader == null) {
        break missingId;
      }

      id = ResourceIds.self_scan_onboarding_page_scroll_view;
      ScrollView belbeTorOnboardingPageScrollView = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorOnboardingPageScrollView == null) {
        break missingId;
      }

      id = ResourceIds.self_scan_onboarding_page_text;
      CustomFontTextView belbeTorOnboardingPageText = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorOnboardingPageText == null) {
        break missingId;
      }

      return new FragmentBelbeTorOnboardingPageBinding((ConstraintLayout) rootView,
          marginContentBottom, marginContentTop, belbeTorOnboardingPageBullets,
          belbeTorOnboardingPageButtonsContainer, belbeTorOnboardingPageHeader,
          belbeTorOnboardingPageScrollView, belbeTorOnboardingPageText);
    }
    // For example, if the header lookup fails, the bullets and button container were already
    // found, but the scroll view and text are never looked up. The message then names
    // self_scan_onboarding_page_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
