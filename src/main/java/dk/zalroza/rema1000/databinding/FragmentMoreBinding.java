/*
 * Gives typed, non-null access to the views of the "more" screen: option rows, buttons,
 * guidelines, a scroll view, a profile picture and a rating view. The inflate methods create
 * LayoutIds.fragment_more and hand the root to bind. bind searches for nineteen child ids in a
 * fixed order, then takes the root itself as moreRoot, and builds the binding only if every lookup
 * succeeded. Otherwise it throws with the name of the first missing id. Each field is final, so
 * the binding reflects the views present at bind time and is never refilled.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.RatingView;

public final class FragmentMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView badgeNew;

  @NonNull
  public final Guideline guidelineMarginEnd;

  @NonNull
  public final Guideline guidelineMarginStart;

  @NonNull
  public final AppCompatImageView iconScanner;

  @NonNull
  public final LinearLayoutCompat moreButtonCatalog;

  @NonNull
  public final CustomFontButton moreButtonCustomerService;

  @NonNull
  public final CustomFontButton moreButtonDebug;

  @NonNull
  public final CustomFontButton moreButtonLogin;

  @NonNull
  public final LinearLayoutCompat moreButtonNewsletters;

  @NonNull
  public final View moreButtonNewslettersDivider;

  @NonNull
  public final LinearLayoutCompat moreButtonScanner;

  @NonNull
  public final CustomFontButton moreButtonSettings;

  @NonNull
  public final LinearLayoutCompat moreButtonStores;

  @NonNull
  public final CustomFontButton moreButtonTerms;

  @NonNull
  public final LinearLayoutCompat moreButtonsContainer;

  /**
   * A ConstraintLayout found by id below the root, so it is a different view from moreRoot and
   * from getRoot.
   */
  @NonNull
  public final ConstraintLayout moreContentView;

  @NonNull
  public final NestedScrollView moreOptionsScrollView;

  @NonNull
  public final CircleImageView moreProfilePicture;

  @NonNull
  public final RatingView moreRatingView;

  /**
   * The same object as rootView and the value of getRoot, because bind fills it by a cast rather
   * than by a search.
   */
  @NonNull
  public final ConstraintLayout moreRoot;

  /**
   * Private, so instances come only from bind, after each of its twenty-one view arguments has
   * been checked or cast.
   */
  private FragmentMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView badgeNew, @NonNull Guideline guidelineMarginEnd,
      @NonNull Guideline guidelineMarginStart, @NonNull AppCompatImageView iconScanner,
      @NonNull LinearLayoutCompat moreButtonCatalog,
      @NonNull CustomFontButton moreButtonCustomerService,
      @NonNull CustomFontButton moreButtonDebug, @NonNull CustomFontButton moreButtonLogin,
      @NonNull LinearLayoutCompat moreButtonNewsletters,
      @NonNull View moreButtonNewslettersDivider,
      @NonNull LinearLayoutCompat moreButtonScanner, @NonNull CustomFontButton moreButtonSettings,
      @NonNull LinearLayoutCompat moreButtonStores, @NonNull CustomFontButton moreButtonTerms,
      @NonNull LinearLayoutCompat moreButtonsContainer,
      @NonNull ConstraintLayout moreContentView,
      @NonNull NestedScrollView moreOptionsScrollView,
      @NonNull CircleImageView moreProfilePicture, @NonNull RatingView moreRatingView,
      @NonNull ConstraintLayout moreRoot) {
    this.rootView = rootView;
    this.badgeNew = badgeNew;
    this.guidelineMarginEnd = guidelineMarginEnd;
    this.guidelineMarginStart = guidelineMarginStart;
    this.iconScanner = iconScanner;
    this.moreButtonCatalog = moreButtonCatalog;
    this.moreButtonCustomerService = moreButtonCustomerService;
    this.moreButtonDebug = moreButtonDebug;
    this.moreButtonLogin = moreButtonLogin;
    this.moreButtonNewsletters = moreButtonNewsletters;
    this.moreButtonNewslettersDivider = moreButtonNewslettersDivider;
    this.moreButtonScanner = moreButtonScanner;
    this.moreButtonSettings = moreButtonSettings;
    this.moreButtonStores = moreButtonStores;
    this.moreButtonTerms = moreButtonTerms;
    this.moreButtonsContainer = moreButtonsContainer;
    this.moreContentView = moreContentView;
    this.moreOptionsScrollView = moreOptionsScrollView;
    this.moreProfilePicture = moreProfilePicture;
    this.moreRatingView = moreRatingView;
    this.moreRoot = moreRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root stays detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only lets the inflater build layout params from it. Attaching is
    // done separately below, and it requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block exits at the first lookup that returns null, leaving its id in id. For
    // example, if badge_new and guideline_margin_end are found but guideline_margin_start is not,
    // the later sixteen ids are never searched and the message names guideline_margin_start.
    missingId: {
      id = ResourceIds.badge_new;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its result is
      // cast to the declared type, so a view with a matching id but another class throws a
      // ClassCastException.
      AppCompatImageView badgeNew = ViewBindings.findChildViewById(rootView, id);
      if (badgeNew == null) {
        break missingId;
      }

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

      id = ResourceIds.icon_scanner;
      AppCompatImageView iconScanner = ViewBindings.findChildViewById(rootView, id);
      if (iconScanner == null) {
        break missingId;
      }

      id = ResourceIds.more_button_catalog;
      LinearLayoutCompat moreButtonCatalog = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonCatalog == null) {
        break missingId;
      }

      id = ResourceIds.more_button_customer_service;
      CustomFontButton moreButtonCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonCustomerService == null) {
        break missingId;
      }

      id = ResourceIds.more_button_debug;
      // Required like every other entry: a layout without this button fails bind in the same way
      // as any other missing view.
      CustomFontButton moreButtonDebug = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonDebug == null) {
        break missingId;
      }

      id = ResourceIds.more_button_login;
      CustomFontButton moreButtonLogin = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonLogin == null) {
        break missingId;
      }

      id = ResourceIds.more_button_newsletters;
      LinearLayoutCompat moreButtonNewsletters = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonNewsletters == null) {
        break missingId;
      }

      id = ResourceIds.more_button_newsletters_divider;
      View moreButtonNewslettersDivider = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonNewslettersDivider == null) {
        break missingId;
      }

      id = ResourceIds.more_button_scanner;
      LinearLayoutCompat moreButtonScanner = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonScanner == null) {
        break missingId;
      }

      id = ResourceIds.more_button_settings;
      CustomFontButton moreButtonSettings = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonSettings == null) {
        break missingId;
      }

      id = ResourceIds.more_button_stores;
      LinearLayoutCompat moreButtonStores = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonStores == null) {
        break missingId;
      }

      id = ResourceIds.more_button_terms;
      CustomFontButton moreButtonTerms = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonTerms == null) {
        break missingId;
      }

      id = ResourceIds.more_buttons_container;
      LinearLayoutCompat moreButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonsContainer == null) {
        break missingId;
      }

      id = ResourceIds.more_content_view;
      // Found among the descendants, so even though it shares the root's type, this lookup never
      // matches the root itself.
      ConstraintLayout moreContentView = ViewBindings.findChildViewById(rootView, id);
      if (moreContentView == null) {
        break missingId;
      }

      id = ResourceIds.more_options_scroll_view;
      NestedScrollView moreOptionsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsScrollView == null) {
        break missingId;
      }

      id = ResourceIds.more_profile_picture;
      CircleImageView moreProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (moreProfilePicture == null) {
        break missingId;
      }

      id = ResourceIds.more_rating_view;
      RatingView moreRatingView = ViewBindings.findChildViewById(rootView, id);
      if (moreRatingView == null) {
        break missingId;
      }

      // No id is set for this step, so it cannot end the block. A root that is not a
      // ConstraintLayout throws a ClassCastException here.
      ConstraintLayout moreRoot = (ConstraintLayout) rootView;

      // Reached only after all nineteen searched views are non-null. The root appears twice, as
      // the private root and as moreRoot, both from the same rootView.
      return new FragmentMoreBinding((ConstraintLayout) rootView, badgeNew, guidelineMarginEnd,
          guidelineMarginStart, iconScanner, moreButtonCatalog, moreButtonCustomerService,
          moreButtonDebug, moreButtonLogin, moreButtonNewsletters, moreButtonNewslettersDivider,
          moreButtonScanner, moreButtonSettings, moreButtonStores, moreButtonTerms,
          moreButtonsContainer, moreContentView, moreOptionsScrollView, moreProfilePicture,
          moreRatingView, moreRoot);
    }
    // Reached only by a break. id names the first view that was not found, and getResourceName
    // gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
