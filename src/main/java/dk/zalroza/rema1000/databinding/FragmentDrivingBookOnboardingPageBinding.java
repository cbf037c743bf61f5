/*
 * Wraps the single onboarding page layout, whose root is a ScrollView, in an object holding typed
 * references to seven required children. inflate creates the views from the layout resource and
 * hands the root to bind. bind looks each child up by id in declaration order, then either builds
 * the binding through the private constructor or throws, naming the first id it could not find.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class FragmentDrivingBookOnboardingPageBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the root to that class; exposed only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The two Guideline fields draw nothing, but they are still required; removing either from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineMarginEnd;

  @NonNull
  public final Guideline guidelineMarginStart;

  @NonNull
  public final AppCompatImageView onboardingPageBackground;

  @NonNull
  public final View onboardingPageBackgroundGradient;

  @NonNull
  public final ConstraintLayout onboardingPageContentView;

  @NonNull
  public final CustomFontTextView onboardingPageHeader;

  @NonNull
  public final CustomFontTextView onboardingPageText;

  /**
   * Private, so bind is the one place that creates instances, and it calls this only once every
   * lookup has returned non-null.
   */
  private FragmentDrivingBookOnboardingPageBinding(@NonNull ScrollView rootView,
      @NonNull Guideline guidelineMarginEnd, @NonNull Guideline guidelineMarginStart,
      @NonNull AppCompatImageView onboardingPageBackground,
      @NonNull View onboardingPageBackgroundGradient,
      @NonNull ConstraintLayout onboardingPageContentView,
      @NonNull CustomFontTextView onboardingPageHeader,
      @NonNull CustomFontTextView onboardingPageText) {
    this.rootView = rootView;
    this.guidelineMarginEnd = guidelineMarginEnd;
    this.guidelineMarginStart = guidelineMarginStart;
    this.onboardingPageBackground = onboardingPageBackground;
    this.onboardingPageBackgroundGradient = onboardingPageBackgroundGradient;
    this.onboardingPageContentView = onboardingPageContentView;
    this.onboardingPageHeader = onboardingPageHeader;
    this.onboardingPageText = onboardingPageText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrivingBookOnboardingPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root has no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrivingBookOnboardingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build layout params for the root while attachToRoot stays
    // false; attachment is done by addView just below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.fragment_driving_book_onboarding_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws while the root is already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDrivingBookOnboardingPageBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    // The failing id outlives the break because it is declared outside the block: if both
    // guidelines are found but onboarding_page_background is not, the message names
    // onboarding_page_background and the four later ids are skipped.
    missingId: {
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

      id = ResourceIds.onboarding_page_background;
      AppCompatImageView onboardingPageBackground = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPageBackground == null) {
        break missingId;
      }

      id = ResourceIds.onboarding_page_background_gradient;
      View onboardingPageBackgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPageBackgroundGradient == null) {
        break missingId;
      }

      id = ResourceIds.onboarding_page_content_view;
      ConstraintLayout onboardingPageContentView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPageContentView == null) {
        break missingId;
      }

      id = ResourceIds.onboarding_page_header;
      CustomFontTextView onboardingPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPageHeader == null) {
        break missingId;
      }

      id = ResourceIds.onboarding_page_text;
      CustomFontTextView onboardingPageText = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPageText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a ScrollView, even when all
      // seven children were found.
      return new FragmentDrivingBookOnboardingPageBinding((ScrollView) rootView,
          guidelineMarginEnd, guidelineMarginStart, onboardingPageBackground,
          onboardingPageBackgroundGradient, onboardingPageContentView, onboardingPageHeader,
          onboardingPageText);
    }
    // Converts the numeric id into its full resource name for the message; an id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
