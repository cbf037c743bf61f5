/*
 * Wraps the inflated delivery account layout in an object holding typed references to its root
 * ConstraintLayout and thirty-three child views, so callers reach them as fields instead of
 * repeated lookups. Both inflate overloads end in bind. bind looks up every child by resource id
 * in a fixed order and only then calls the private constructor, so every instance has all fields
 * filled. If any listed id is missing, bind throws a NullPointerException naming the first missing
 * id. A root that is not a ConstraintLayout fails the cast at construction. Instances hold nothing
 * beyond these final references.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProgressView;
import dk.zalroza.rema1000.widget.RatingTagFlowLayout;
import dk.zalroza.rema1000.widget.RatingView;

public final class FragmentDeliveryAccountBinding implements ViewBinding {
  /**
   * The top view of the layout, exposed only through getRoot. It is the same object bind received,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView accountAverageRating;

  @NonNull
  public final RatingView accountAverageRatingStars;

  /**
   * The bad and good rating groups each have their own RatingTagFlowLayout and their own enclosing
   * LinearLayout. bind requires all four of these views.
   */
  @NonNull
  public final RatingTagFlowLayout accountBadRatings;

  @NonNull
  public final LinearLayout accountBadRatingsLayout;

  @NonNull
  public final CustomFontTextView accountCompletedJobsText;

  @NonNull
  public final CustomFontTextView accountCompletedJobsValue;

  @NonNull
  public final View accountDimView;

  @NonNull
  public final CustomFontTextView accountDistanceDrivenValue;

  @NonNull
  public final ImageView accountDrivenBtn;

  @NonNull
  public final ConstraintLayout accountDrivenLayout;

  @NonNull
  public final ImageView accountEarnedBtn;

  @NonNull
  public final CustomFontTextView accountEarnedFeeValue;

  @NonNull
  public final RatingTagFlowLayout accountGoodRatings;

  @NonNull
  public final LinearLayout accountGoodRatingsLayout;

  @NonNull
  public final LinearLayout accountIntervalAnnualSelectionLayout;

  @NonNull
  public final CustomFontTextView accountIntervalAnnualYear;

  @NonNull
  public final ConstraintLayout accountIntervalBtnAnnual;

  /**
   * The five annual option views are stored as separate fields rather than a list. bind requires
   * each of the five ids to be present in the layout.
   */
  @NonNull
  public final CustomFontTextView accountIntervalBtnAnnualOption1;

  @NonNull
  public final CustomFontTextView accountIntervalBtnAnnualOption2;

  @NonNull
  public final CustomFontTextView accountIntervalBtnAnnualOption3;

  @NonNull
  public final CustomFontTextView accountIntervalBtnAnnualOption4;

  @NonNull
  public final CustomFontTextView accountIntervalBtnAnnualOption5;

  @NonNull
  public final CustomFontTextView accountIntervalBtnTrailing12;

  @NonNull
  public final CustomFontTextView accountIntervalBtnTrailing3;

  /**
   * These two are typed as plain View, so bind places no class requirement on them beyond being a
   * View.
   */
  @NonNull
  public final View accountIntervalSelector;

  @NonNull
  public final View accountIntervalSelectorTrackBackground;

  @NonNull
  public final ConstraintLayout accountIntervalTrack;

  @NonNull
  public final ProgressView accountProgressView;

  @NonNull
  public final ConstraintLayout accountRatingsLayout;

  @NonNull
  public final ConstraintLayout accountSettingsBtn;

  @NonNull
  public final ImageView accountSettingsIcon;

  @NonNull
  public final LinearLayout accountSettingsLayout;

  @NonNull
  public final LinearLayout accountStatsLayout;

  /**
   * Private so that only bind can build an instance. The parameter order matches the field order
   * and the argument list bind passes. Adding a view means touching the field list, this
   * signature, the assignments and bind together.
   */
  private FragmentDeliveryAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView accountAverageRating,
      @NonNull RatingView accountAverageRatingStars,
      @NonNull RatingTagFlowLayout accountBadRatings, @NonNull LinearLayout accountBadRatingsLayout,
      @NonNull CustomFontTextView accountCompletedJobsText,
      @NonNull CustomFontTextView accountCompletedJobsValue, @NonNull View accountDimView,
      @NonNull CustomFontTextView accountDistanceDrivenValue, @NonNull ImageView accountDrivenBtn,
      @NonNull ConstraintLayout accountDrivenLayout, @NonNull ImageView accountEarnedBtn,
      @NonNull CustomFontTextView accountEarnedFeeValue,
      @NonNull RatingTagFlowLayout accountGoodRatings,
      @NonNull LinearLayout accountGoodRatingsLayout,
      @NonNull LinearLayout accountIntervalAnnualSelectionLayout,
      @NonNull CustomFontTextView accountIntervalAnnualYear,
      @NonNull ConstraintLayout accountIntervalBtnAnnual,
      @NonNull CustomFontTextView accountIntervalBtnAnnualOption1,
      @NonNull CustomFontTextView accountIntervalBtnAnnualOption2,
      @NonNull CustomFontTextView accountIntervalBtnAnnualOption3,
      @NonNull CustomFontTextView accountIntervalBtnAnnualOption4,
      @NonNull CustomFontTextView accountIntervalBtnAnnualOption5,
      @NonNull CustomFontTextView accountIntervalBtnTrailing12,
      @NonNull CustomFontTextView accountIntervalBtnTrailing3,
      @NonNull View accountIntervalSelector,
      @NonNull View accountIntervalSelectorTrackBackground,
      @NonNull ConstraintLayout accountIntervalTrack,
      @NonNull ProgressView accountProgressView,
      @NonNull ConstraintLayout accountRatingsLayout,
      @NonNull ConstraintLayout accountSettingsBtn, @NonNull ImageView accountSettingsIcon,
      @NonNull LinearLayout accountSettingsLayout, @NonNull LinearLayout accountStatsLayout) {
    this.rootView = rootView;
    this.accountAverageRating = accountAverageRating;
    this.accountAverageRatingStars = accountAverageRatingStars;
    this.accountBadRatings = accountBadRatings;
    this.accountBadRatingsLayout = accountBadRatingsLayout;
    this.accountCompletedJobsText = accountCompletedJobsText;
    this.accountCompletedJobsValue = accountCompletedJobsValue;
    this.accountDimView = accountDimView;
    this.accountDistanceDrivenValue = accountDistanceDrivenValue;
    this.accountDrivenBtn = accountDrivenBtn;
    this.accountDrivenLayout = accountDrivenLayout;
    this.accountEarnedBtn = accountEarnedBtn;
    this.accountEarnedFeeValue = accountEarnedFeeValue;
    this.accountGoodRatings = accountGoodRatings;
    this.accountGoodRatingsLayout = accountGoodRatingsLayout;
    this.accountIntervalAnnualSelectionLayout = accountIntervalAnnualSelectionLayout;
    this.accountIntervalAnnualYear = accountIntervalAnnualYear;
    this.accountIntervalBtnAnnual = accountIntervalBtnAnnual;
    this.accountIntervalBtnAnnualOption1 = accountIntervalBtnAnnualOption1;
    this.accountIntervalBtnAnnualOption2 = accountIntervalBtnAnnualOption2;
    this.accountIntervalBtnAnnualOption3 = accountIntervalBtnAnnualOption3;
    this.accountIntervalBtnAnnualOption4 = accountIntervalBtnAnnualOption4;
    this.accountIntervalBtnAnnualOption5 = accountIntervalBtnAnnualOption5;
    this.accountIntervalBtnTrailing12 = accountIntervalBtnTrailing12;
    this.accountIntervalBtnTrailing3 = accountIntervalBtnTrailing3;
    this.accountIntervalSelector = accountIntervalSelector;
    this.accountIntervalSelectorTrackBackground = accountIntervalSelectorTrackBackground;
    this.accountIntervalTrack = accountIntervalTrack;
    this.accountProgressView = accountProgressView;
    this.accountRatingsLayout = accountRatingsLayout;
    this.accountSettingsBtn = accountSettingsBtn;
    this.accountSettingsIcon = accountSettingsIcon;
    this.accountSettingsLayout = accountSettingsLayout;
    this.accountStatsLayout = accountStatsLayout;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout and returns the same root on every
   * call, whether the binding came from inflate or directly from bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent and no attachment. The inflated root then gets no layout params from a
   * parent, and the caller decides where it is added.
   */
  @NonNull
  public static FragmentDeliveryAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true, because LayoutInflater
   * returns the parent when attaching, and bind needs the layout's own top view. The parent still
   * supplies layout params during inflation, and addView attaches the view afterwards. When
   * attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static FragmentDeliveryAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragmentDeliveryAccount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if it throws, the root has already been added to parent when
    // attachToParent was true.
    return bind(root);
  }

  /**
   * Looks up each of the thirty-three child ids under rootView in field order, stops at the first
   * one not found, and otherwise builds the binding. Each findChildViewById result is cast to the
   * local variable's type. A view of the wrong class under a listed id therefore fails with
   * ClassCastException at that assignment, not with the missing-view message.
   */
  @NonNull
  public static FragmentDeliveryAccountBinding bind(@NonNull View rootView) {
    // Any lookup that finds no view leaves the block with that view's id in "id".
    int id;
    // The labelled block is left either by the return at its end or by a break. Code after the
    // block runs only on a break, so reaching it always means id holds a view that was not found.
    // Example: accountAverageRating is found but accountAverageRatingStars is not. id then equals
    // ResourceIds.accountAverageRatingStars at the break, and the message names that resource.
    missingId: {
      // The id goes into the shared variable first and is then passed to the lookup, so at a break
      // it always holds the id that just failed.
      id = ResourceIds.accountAverageRating;
      CustomFontTextView accountAverageRating = ViewBindings.findChildViewById(rootView, id);
      if (accountAverageRating == null) {
        break missingId;
      }

      id = ResourceIds.accountAverageRatingStars;
      RatingView accountAverageRatingStars = ViewBindings.findChildViewById(rootView, id);
      if (accountAverageRatingStars == null) {
        break missingId;
      }

      id = ResourceIds.accountBadRatings;
      RatingTagFlowLayout accountBadRatings = ViewBindings.findChildViewById(rootView, id);
      if (accountBadRatings == null) {
        break missingId;
      }

      id = ResourceIds.accountBadRatingsLayout;
      LinearLayout accountBadRatingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountBadRatingsLayout == null) {
        break missingId;
      }

      id = ResourceIds.accountCompletedJobsText;
      CustomFontTextView accountCompletedJobsText = ViewBindings.findChildViewById(rootView, id);
      if (accountCompletedJobsText == null) {
        break missingId;
      }

      id = ResourceIds.accountCompletedJobsValue;
      CustomFontTextView accountCompletedJobsValue = ViewBindings.findChildViewById(rootView, id);
      if (accountCompletedJobsValue == null) {
        break missingId;
      }

      id = ResourceIds.accountDimView;
      View accountDimView = ViewBindings.findChildViewById(rootView, id);
      if (accountDimView == null) {
        break missingId;
      }

      id = ResourceIds.accountDistanceDrivenValue;
      CustomFontTextView accountDistanceDrivenValue = ViewBindings.findChildViewById(rootView, id);
      if (accountDistanceDrivenValue == null) {
        break missingId;
      }

      id = ResourceIds.accountDrivenBtn;
      ImageView accountDrivenBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountDrivenBtn == null) {
        break missingId;
      }

      id = ResourceIds.accountDrivenLayout;
      ConstraintLayout accountDrivenLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountDrivenLayout == null) {
        break missingId;
      }

      id = ResourceIds.accountEarnedBtn;
      ImageView accountEarnedBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountEarnedBtn == null) {
        break missingId;
      }

      id = ResourceIds.accountEarnedFeeValue;
      CustomFontTextView accountEarnedFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (accountEarnedFeeValue == null) {
        break missingId;
      }

      id = ResourceIds.accountGoodRatings;
      RatingTagFlowLayout accountGoodRatings = ViewBindings.findChildViewById(rootView, id);
      if (accountGoodRatings == null) {
        break missingId;
      }

      id = ResourceIds.accountGoodRatingsLayout;
      LinearLayout accountGoodRatingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountGoodRatingsLayout == null) {
        break missingId;
      }

      id = ResourceIds.accountIntervalAnnualSelectionLayout;
      LinearLayout accountIntervalAnnualSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountIntervalAnnualSelectionLayout == null) {
        break missingId;
      }

      id = ResourceIds.accountIntervalAnnualYear;
      CustomFontTextView accountIntervalAnnualYear = ViewBindings.findChildViewById(rootView, id);
      if (accountIntervalAnnualYear == null) {
        break missingId;
      }

      id = ResourceIds.accountIntervalBtnAnnual;
      ConstraintLayout accountIntervalBtnAnnual = ViewBindings.findChildViewById(rootView, id);
      if (accountIntervalBtnAnnual == null) {
        break missingId;
      }

      id = ResourceIds.accountIntervalBtnAnnualOption1;
      CustomFontTextView accountIntervalBtnAnnualOption1 = ViewBindings.findChildViewById(rootView, id);
      if (accountIntervalBtnAnnualOption1 == null) {
        break missingId;
      }

      id = ResourceIds.accountIntervalBtnAnnualOption2;
      CustomFontTextView accountIntervalBtnAnnualOption2 = ViewBindings.findChildViewById(rootView, id);
      if (accountIntervalBtnAnnualOption2 == null) {
        break missingId;
      }

      id = ResourceIds.accountIntervalBtnAnnualOption3;
      CustomFontTextView accountIntervalBtnAnnualOption3 = ViewBindings.findChildViewById(rootView, id);
      if (accountIntervalBtnAnnualOption3 == null) {
        break missingId;
      }

      id = ResourceIds.accountIntervalBtnAnnualOption4;
      CustomFontTextView accountIntervalBtnAnnualOption4 = ViewBindings.findChildViewById(rootView, id);
      if (accountIntervalBtnAnnualOption4 == null) {
        break missingId;
      }

      id = ResourceIds.accountIntervalBtnAnnualOption5;
      CustomFontTextView accountIntervalBtnAnnualOption5 = ViewBindings.findChildViewById(rootView, id);
      if (accountIntervalBtnAnnualOption5 == null) {
        break missingId;
      }

      // Lookups follow the fields' alphabetical order, which decides which missing view gets
      // reported. If both trailing views are missing, the message names
      // accountIntervalBtnTrailing12, because "12" sorts before "3".
      id = ResourceIds.accountIntervalBtnTrailing12;
      CustomFontTextView accountIntervalBtnTrailing12 = ViewBindings.findChildViewById(rootView, id);
      if (accountIntervalBtnTrailing12 == null) {
        break missingId;
      }

      id = ResourceIds.accountIntervalBtnTrailing3;
      CustomFontTextView accountIntervalBtnTrailing3 = ViewBindings.findChildViewById(rootView, id);
      if (accountIntervalBtnTrailing3 == null) {
        break missingId;
      }

      id = ResourceIds.accountIntervalSelector;
      View accountIntervalSelector = ViewBindings.findChildViewById(rootView, id);
      if (accountIntervalSelector == null) {
        break missingId;
      }

      id = ResourceIds.accountIntervalSelectorTrackBackground;
      View accountIntervalSelectorTrackBackground = ViewBindings.findChildViewById(rootView, id);
      if (accountIntervalSelectorTrackBackground == null) {
        break missingId;
      }

      id = ResourceIds.accountIntervalTrack;
      ConstraintLayout accountIntervalTrack = ViewBindings.findChildViewById(rootView, id);
      if (accountIntervalTrack == null) {
        break missingId;
      }

      // ProgressView is a project widget. The generic lookup casts the found view to it, so the
      // layout must declare that exact class or a subclass under this id.
      id = ResourceIds.accountProgressView;
      ProgressView accountProgressView = ViewBindings.findChildViewById(rootView, id);
      if (accountProgressView == null) {
        break missingId;
      }

      id = ResourceIds.accountRatingsLayout;
      ConstraintLayout accountRatingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountRatingsLayout == null) {
        break missingId;
      }

      id = ResourceIds.accountSettingsBtn;
      ConstraintLayout accountSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsBtn == null) {
        break missingId;
      }

      id = ResourceIds.accountSettingsIcon;
      ImageView accountSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsIcon == null) {
        break missingId;
      }

      id = ResourceIds.accountSettingsLayout;
      LinearLayout accountSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsLayout == null) {
        break missingId;
      }

      id = ResourceIds.accountStatsLayout;
      LinearLayout accountStatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountStatsLayout == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found. If rootView is not a
      // ConstraintLayout, this throws ClassCastException rather than the missing-view error.
      return new FragmentDeliveryAccountBinding((ConstraintLayout) rootView, accountAverageRating,
          accountAverageRatingStars, accountBadRatings, accountBadRatingsLayout,
          accountCompletedJobsText, accountCompletedJobsValue, accountDimView,
          accountDistanceDrivenValue, accountDrivenBtn, accountDrivenLayout, accountEarnedBtn,
          accountEarnedFeeValue, accountGoodRatings, accountGoodRatingsLayout,
          accountIntervalAnnualSelectionLayout, accountIntervalAnnualYear,
          accountIntervalBtnAnnual, accountIntervalBtnAnnualOption1,
          accountIntervalBtnAnnualOption2, accountIntervalBtnAnnualOption3,
          accountIntervalBtnAnnualOption4, accountIntervalBtnAnnualOption5,
          accountIntervalBtnTrailing12, accountIntervalBtnTrailing3, accountIntervalSelector,
          accountIntervalSelectorTrackBackground, accountIntervalTrack,
          accountProgressView, accountRatingsLayout, accountSettingsBtn,
          accountSettingsIcon, accountSettingsLayout, accountStatsLayout);
    }
    // Turns the numeric id into its resource name for the message. This local variable shares its
    // name with the block label, which Java allows because labels and variables live in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because later ids are never checked once a lookup
    // fails. Fixing the layout can reveal the next missing view on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
