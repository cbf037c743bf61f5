/*
 * Binds the layout_onboarding_page layout, whose root is a ListeningScrollView, to typed fields
 * for the title, subtitle, bullets text and content LinearLayout. Both inflate overloads build the
 * tree and pass the root to bind. bind resolves the four children by id and reuses the root itself
 * as the scroll view field. Only when all four lookups succeed is the binding built; otherwise it
 * throws, naming the missing id.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.view.parallax.ListeningScrollView;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class LayoutOnboardingPageBinding implements ViewBinding {
  @NonNull
  private final ListeningScrollView rootView;

  @NonNull
  public final CustomFontTextView onboardingPageBullets;

  @NonNull
  public final LinearLayout onboardingPageContentView;

  /**
   * This field refers to the same object as rootView. The scroll view is the layout's root rather
   * than a child, so getRoot and this field return the same instance.
   */
  @NonNull
  public final ListeningScrollView onboardingPageScrollView;

  @NonNull
  public final CustomFontTextView onboardingPageSubtitle;

  @NonNull
  public final CustomFontTextView onboardingPageTitle;

  private LayoutOnboardingPageBinding(@NonNull ListeningScrollView rootView,
      @NonNull CustomFontTextView onboardingPageBullets,
      @NonNull LinearLayout onboardingPageContentView,
      @NonNull ListeningScrollView onboardingPageScrollView,
      @NonNull CustomFontTextView onboardingPageSubtitle,
      @NonNull CustomFontTextView onboardingPageTitle) {
    this.rootView = rootView;
    this.onboardingPageBullets = onboardingPageBullets;
    this.onboardingPageContentView = onboardingPageContentView;
    this.onboardingPageScrollView = onboardingPageScrollView;
    this.onboardingPageSubtitle = onboardingPageSubtitle;
    this.onboardingPageTitle = onboardingPageTitle;
  }

  @Override
  @NonNull
  public ListeningScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOnboardingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnboardingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching happens below, and only when
    // attachToParent is true, which also requires a non-null parent.
    View root = inflater.inflate(LayoutIds.layout_onboarding_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOnboardingPageBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error path with its id.
    int id;
    missingId: {
      id = ResourceIds.onboarding_page_bullets;
      CustomFontTextView onboardingPageBullets = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPageBullets == null) {
        break missingId;
      }

      // Children are searched under the root in the order bullets, content view, subtitle, title,
      // and the first one missing ends the search.
      id = ResourceIds.onboarding_page_content_view;
      LinearLayout onboardingPageContentView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPageContentView == null) {
        break missingId;
      }

      // No lookup is done for the scroll view, since it is the root itself, so this step cannot
      // fail and leaves id unchanged. A root of any other type fails here with ClassCastException
      // before subtitle and title are searched.
      ListeningScrollView onboardingPageScrollView = (ListeningScrollView) rootView;

      id = ResourceIds.onboarding_page_subtitle;
      CustomFontTextView onboardingPageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPageSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.onboarding_page_title;
      CustomFontTextView onboardingPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPageTitle == null) {
        break missingId;
      }

      // rootView is cast again for the root argument, so the same instance is passed twice: once
      // as the root and once as onboardingPageScrollView.
      return new LayoutOnboardingPageBinding((ListeningScrollView) rootView,
          onboardingPageBullets, onboardingPageContentView, onboardingPageScrollView,
          onboardingPageSubtitle, onboardingPageTitle);
    }
    // Example: if onboarding_page_subtitle is missing, id holds that value because the scroll view
    // step never changed it, and the message names the subtitle rather than the content view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
