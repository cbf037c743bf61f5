/*
 * Wraps the onboarding layout's root and four required child views, a back button, two guidelines
 * and a pager, so callers reach them as typed fields. Both inflate overloads build the view tree
 * and pass its root to bind. bind looks up each child by id in a fixed order and constructs the
 * binding only once every lookup succeeds.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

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

import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentBelbeTorOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final ViewPager2 belbeTorOnboardingPager;

  private FragmentBelbeTorOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull Guideline marginContentBottom,
      @NonNull Guideline marginContentTop, @NonNull ViewPager2 belbeTorOnboardingPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.belbeTorOnboardingPager = belbeTorOnboardingPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBelbeTorOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached, with parent only supplying layout params, and then
   * added by hand. parent must be non-null when attachToParent is true, or addView throws.
   */
  @NonNull
  public static FragmentBelbeTorOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_self_scan_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBelbeTorOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that was not
    // found.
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

      id = ResourceIds.self_scan_onboarding_pager;
      ViewPager2 belbeTorOnboardingPager = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorOnboardingPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it runs only
      // after all four lookups succeed.
      return new FragmentBelbeTorOnboardingBinding((ConstraintLayout) rootView, btnBack,
          marginContentBottom, marginContentTop, belbeTorOnboardingPager);
    }
    // For example, if btn_back and margin_content_bottom are found but margin_content_top is not,
    // the message carries the resource name of margin_content_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
