/*
 * Turns the layout LayoutIds.context_delivery_bags into a typed holder of one CustomFontButton and
 * two CustomFontTextViews. The inflate overloads create the tree and defer to bind. bind checks
 * the three ids in order and returns an instance only when all are found, so every field of a
 * returned binding is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class ContextDeliveryBagsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton bagsOnboardingReadMore;

  @NonNull
  public final CustomFontTextView bagsOnboardingText;

  @NonNull
  public final CustomFontTextView bagsOnboardingTitle;

  private ContextDeliveryBagsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton bagsOnboardingReadMore,
      @NonNull CustomFontTextView bagsOnboardingText,
      @NonNull CustomFontTextView bagsOnboardingTitle) {
    this.rootView = rootView;
    this.bagsOnboardingReadMore = bagsOnboardingReadMore;
    this.bagsOnboardingText = bagsOnboardingText;
    this.bagsOnboardingTitle = bagsOnboardingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextDeliveryBagsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextDeliveryBagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is this layout's root, which bind needs; a
    // supplied parent still provides layout params.
    View root = inflater.inflate(LayoutIds.context_delivery_bags, parent, false);
    // Needs a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextDeliveryBagsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Breaks out on the first missing view, leaving its id in id. For example, if both the text
    // and the title are missing, the text is reported because it is looked up first.
    missingId: {
      id = ResourceIds.bags_onboarding_read_more;
      CustomFontButton bagsOnboardingReadMore = ViewBindings.findChildViewById(rootView, id);
      if (bagsOnboardingReadMore == null) {
        break missingId;
      }

      id = ResourceIds.bags_onboarding_text;
      CustomFontTextView bagsOnboardingText = ViewBindings.findChildViewById(rootView, id);
      if (bagsOnboardingText == null) {
        break missingId;
      }

      id = ResourceIds.bags_onboarding_title;
      CustomFontTextView bagsOnboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (bagsOnboardingTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ContextDeliveryBagsBinding((ConstraintLayout) rootView, bagsOnboardingReadMore,
          bagsOnboardingText, bagsOnboardingTitle);
    }
    // Turns the saved id into its full resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
