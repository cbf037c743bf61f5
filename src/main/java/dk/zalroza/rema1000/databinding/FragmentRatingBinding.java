/*
 * Binds the rating screen layout to an object that exposes 23 typed child views, along with the
 * root. These are margin guidelines, header, avatar, name and address text, rating stars, tags, a
 * comment input, send and skip buttons, a progress view, and scroll and content containers. The
 * inflate overloads inflate the layout and hand the root to bind, which looks each view up in a
 * fixed order and stops at the first one missing, throwing with its resource name. Only bind calls
 * the private constructor, so a returned binding has every field set.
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

import de.hdodenhof.circleimageview.CircleImageView;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontEditText;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProgressView;
import dk.zalroza.rema1000.widget.RatingStarsView;
import dk.zalroza.rema1000.widget.TagsLayout;

/**
 * A holder with no behaviour of its own: once built, its fields point at views owned by one
 * inflated root and never change.
 */
public final class FragmentRatingBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to ConstraintLayout, and getRoot exposes it to the host.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Four start and end guidelines plus the top and bottom content margins below give screen code
   * handles for adjusting layout edges.
   */
  @NonNull
  public final Guideline guidelineMarginEnd;

  @NonNull
  public final Guideline guidelineMarginEndParent;

  @NonNull
  public final Guideline guidelineMarginStart;

  @NonNull
  public final Guideline guidelineMarginStartParent;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final CustomFontTextView ratingAddress;

  @NonNull
  public final CircleImageView ratingAvatar;

  @NonNull
  public final View ratingBackgroundBottomView;

  @NonNull
  public final View ratingBottomViewSeparator;

  @NonNull
  public final Space ratingBottomViewTopMargin;

  @NonNull
  public final CustomFontButton ratingButtonSend;

  @NonNull
  public final CustomFontButton ratingButtonSkip;

  @NonNull
  public final CustomFontEditText ratingCommentInput;

  /**
   * This is a second ConstraintLayout, separate from rootView, and bind reaches it through its own
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout ratingContentView;

  @NonNull
  public final CustomFontTextView ratingHeader;

  @NonNull
  public final CustomFontTextView ratingName;

  @NonNull
  public final ProgressView ratingProgressView;

  @NonNull
  public final ScrollView ratingScrollView;

  @NonNull
  public final RatingStarsView ratingStars;

  @NonNull
  public final TagsLayout ratingTags;

  @NonNull
  public final CustomFontTextView ratingText;

  @NonNull
  public final Space ratingTopMargin;

  /**
   * The parameter order matches both the field order and the argument list in bind, so adding or
   * removing a view means editing all three in step.
   */
  private FragmentRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineMarginEnd, @NonNull Guideline guidelineMarginEndParent,
      @NonNull Guideline guidelineMarginStart, @NonNull Guideline guidelineMarginStartParent,
      @NonNull Guideline marginContentBottom, @NonNull Guideline marginContentTop,
      @NonNull CustomFontTextView ratingAddress, @NonNull CircleImageView ratingAvatar,
      @NonNull View ratingBackgroundBottomView, @NonNull View ratingBottomViewSeparator,
      @NonNull Space ratingBottomViewTopMargin, @NonNull CustomFontButton ratingButtonSend,
      @NonNull CustomFontButton ratingButtonSkip, @NonNull CustomFontEditText ratingCommentInput,
      @NonNull ConstraintLayout ratingContentView, @NonNull CustomFontTextView ratingHeader,
      @NonNull CustomFontTextView ratingName, @NonNull ProgressView ratingProgressView,
      @NonNull ScrollView ratingScrollView, @NonNull RatingStarsView ratingStars,
      @NonNull TagsLayout ratingTags, @NonNull CustomFontTextView ratingText,
      @NonNull Space ratingTopMargin) {
    this.rootView = rootView;
    this.guidelineMarginEnd = guidelineMarginEnd;
    this.guidelineMarginEndParent = guidelineMarginEndParent;
    this.guidelineMarginStart = guidelineMarginStart;
    this.guidelineMarginStartParent = guidelineMarginStartParent;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.ratingAddress = ratingAddress;
    this.ratingAvatar = ratingAvatar;
    this.ratingBackgroundBottomView = ratingBackgroundBottomView;
    this.ratingBottomViewSeparator = ratingBottomViewSeparator;
    this.ratingBottomViewTopMargin = ratingBottomViewTopMargin;
    this.ratingButtonSend = ratingButtonSend;
    this.ratingButtonSkip = ratingButtonSkip;
    this.ratingCommentInput = ratingCommentInput;
    this.ratingContentView = ratingContentView;
    this.ratingHeader = ratingHeader;
    this.ratingName = ratingName;
    this.ratingProgressView = ratingProgressView;
    this.ratingScrollView = ratingScrollView;
    this.ratingStars = ratingStars;
    this.ratingTags = ratingTags;
    this.ratingText = ratingText;
    this.ratingTopMargin = ratingTopMargin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and gets no container layout params.
   */
  @NonNull
  public static FragmentRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * This is the shared path for both overloads: inflate first, optionally attach, then bind.
   */
  @NonNull
  public static FragmentRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater size the root for that parent
    // without attaching it, so bind sees the same root either way.
    View root = inflater.inflate(LayoutIds.fragment_rating, parent, false);
    // A true flag needs a non-null parent, or addView fails before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere, for example by a fragment. It must be a ConstraintLayout
   * containing every listed id, or this throws.
   */
  @NonNull
  public static FragmentRatingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, leaving id set to the view that was not found,
    // and falling past the return leads to the throw below.
    missingId: {
      // The lookups run in a fixed sequence, so when several views are missing only the first in
      // this order is reported. For example, with both rating_tags and rating_text absent, the
      // message names rating_tags.
      id = ResourceIds.guideline_margin_end;
      Guideline guidelineMarginEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginEnd == null) {
        break missingId;
      }

      id = ResourceIds.guideline_margin_end_parent;
      Guideline guidelineMarginEndParent = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginEndParent == null) {
        break missingId;
      }

      id = ResourceIds.guideline_margin_start;
      Guideline guidelineMarginStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginStart == null) {
        break missingId;
      }

      id = ResourceIds.guideline_margin_start_parent;
      Guideline guidelineMarginStartParent = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginStartParent == null) {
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

      id = ResourceIds.rating_address;
      CustomFontTextView ratingAddress = ViewBindings.findChildViewById(rootView, id);
      if (ratingAddress == null) {
        break missingId;
      }

      id = ResourceIds.rating_avatar;
      CircleImageView ratingAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ratingAvatar == null) {
        break missingId;
      }

      id = ResourceIds.rating_background_bottom_view;
      View ratingBackgroundBottomView = ViewBindings.findChildViewById(rootView, id);
      if (ratingBackgroundBottomView == null) {
        break missingId;
      }

      id = ResourceIds.rating_bottom_view_separator;
      View ratingBottomViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ratingBottomViewSeparator == null) {
        break missingId;
      }

      id = ResourceIds.rating_bottom_view_top_margin;
      Space ratingBottomViewTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (ratingBottomViewTopMargin == null) {
        break missingId;
      }

      id = ResourceIds.rating_button_send;
      CustomFontButton ratingButtonSend = ViewBindings.findChildViewById(rootView, id);
      if (ratingButtonSend == null) {
        break missingId;
      }

      id = ResourceIds.rating_button_skip;
      CustomFontButton ratingButtonSkip = ViewBindings.findChildViewById(rootView, id);
      if (ratingButtonSkip == null) {
        break missingId;
      }

      id = ResourceIds.rating_comment_input;
      CustomFontEditText ratingCommentInput = ViewBindings.findChildViewById(rootView, id);
      if (ratingCommentInput == null) {
        break missingId;
      }

      // This lookup only checks that the id exists beneath the root. The declared type is enforced
      // by the assignment, so a view of another class fails with a cast error rather than the
      // missing-view message.
      id = ResourceIds.rating_content_view;
      ConstraintLayout ratingContentView = ViewBindings.findChildViewById(rootView, id);
      if (ratingContentView == null) {
        break missingId;
      }

      id = ResourceIds.rating_header;
      CustomFontTextView ratingHeader = ViewBindings.findChildViewById(rootView, id);
      if (ratingHeader == null) {
        break missingId;
      }

      id = ResourceIds.rating_name;
      CustomFontTextView ratingName = ViewBindings.findChildViewById(rootView, id);
      if (ratingName == null) {
        break missingId;
      }

      id = ResourceIds.rating_progress_view;
      ProgressView ratingProgressView = ViewBindings.findChildViewById(rootView, id);
      if (ratingProgressView == null) {
        break missingId;
      }

      id = ResourceIds.rating_scroll_view;
      ScrollView ratingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (ratingScrollView == null) {
        break missingId;
      }

      id = ResourceIds.rating_stars;
      RatingStarsView ratingStars = ViewBindings.findChildViewById(rootView, id);
      if (ratingStars == null) {
        break missingId;
      }

      id = ResourceIds.rating_tags;
      TagsLayout ratingTags = ViewBindings.findChildViewById(rootView, id);
      if (ratingTags == null) {
        break missingId;
      }

      id = ResourceIds.rating_text;
      CustomFontTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = ResourceIds.rating_top_margin;
      Space ratingTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (ratingTopMargin == null) {
        break missingId;
      }

      // The root is cast only after all 23 lookups succeed, so a root of the wrong class fails
      // here with a cast error, not with the missing-view message.
      return new FragmentRatingBinding((ConstraintLayout) rootView, guidelineMarginEnd,
          guidelineMarginEndParent, guidelineMarginStart, guidelineMarginStartParent,
          marginContentBottom, marginContentTop, ratingAddress, ratingAvatar,
          ratingBackgroundBottomView, ratingBottomViewSeparator, ratingBottomViewTopMargin,
          ratingButtonSend, ratingButtonSkip, ratingCommentInput, ratingContentView, ratingHeader,
          ratingName, ratingProgressView, ratingScrollView, ratingStars, ratingTags, ratingText,
          ratingTopMargin);
    }
    // For example, if rating_stars is absent, id still holds its value, and getResourceName turns
    // it into a full name of the form package:id/rating_stars for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
