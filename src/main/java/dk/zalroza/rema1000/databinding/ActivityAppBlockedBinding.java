/*
 * Gives typed, non-null references to sixteen views of the app-blocked layout, plus its
 * ConstraintLayout root. Both inflate overloads inflate that layout and pass its root to bind.
 * bind resolves each child id in a fixed order and builds the binding only when every one is
 * found. If an id is absent, bind throws a NullPointerException naming that resource, so a layout
 * edit that drops or renames one of these views fails at bind time. After construction the
 * instance holds no other state, and its references never change.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class ActivityAppBlockedBinding implements ViewBinding {
  /**
   * The root of the layout, exposed through getRoot. bind casts it to ConstraintLayout, so a
   * layout with a different root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View appBlockedBackgroundTop;

  /**
   * A ConstraintLayout Group sets the visibility of all the views it references in one call. It is
   * bound like any other view.
   */
  @NonNull
  public final Group appBlockedBackgroundTopGroup;

  @NonNull
  public final CustomFontButton appBlockedButton;

  @NonNull
  public final View appBlockedButtonBackground;

  @NonNull
  public final Group appBlockedButtonGroup;

  @NonNull
  public final View appBlockedButtonSeparator;

  /**
   * An empty spacer view. It draws nothing, yet bind still requires it to be present.
   */
  @NonNull
  public final Space appBlockedButtonTopMargin;

  @NonNull
  public final ScrollView appBlockedContentScrollView;

  /**
   * Guidelines are constraint anchors that take no space. Each must still exist in the layout, or
   * bind fails.
   */
  @NonNull
  public final Guideline appBlockedGuidelineTop;

  @NonNull
  public final ImageView appBlockedIcon;

  @NonNull
  public final CustomFontTextView appBlockedText;

  @NonNull
  public final CustomFontTextView appBlockedTitle;

  @NonNull
  public final View appBlockedTopSeparator;

  @NonNull
  public final Guideline guidelineMarginEnd;

  @NonNull
  public final Guideline guidelineMarginStart;

  @NonNull
  public final Guideline marginContentBottom;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityAppBlockedBinding(@NonNull ConstraintLayout rootView,
      @NonNull View appBlockedBackgroundTop, @NonNull Group appBlockedBackgroundTopGroup,
      @NonNull CustomFontButton appBlockedButton, @NonNull View appBlockedButtonBackground,
      @NonNull Group appBlockedButtonGroup, @NonNull View appBlockedButtonSeparator,
      @NonNull Space appBlockedButtonTopMargin, @NonNull ScrollView appBlockedContentScrollView,
      @NonNull Guideline appBlockedGuidelineTop, @NonNull ImageView appBlockedIcon,
      @NonNull CustomFontTextView appBlockedText, @NonNull CustomFontTextView appBlockedTitle,
      @NonNull View appBlockedTopSeparator, @NonNull Guideline guidelineMarginEnd,
      @NonNull Guideline guidelineMarginStart, @NonNull Guideline marginContentBottom) {
    this.rootView = rootView;
    this.appBlockedBackgroundTop = appBlockedBackgroundTop;
    this.appBlockedBackgroundTopGroup = appBlockedBackgroundTopGroup;
    this.appBlockedButton = appBlockedButton;
    this.appBlockedButtonBackground = appBlockedButtonBackground;
    this.appBlockedButtonGroup = appBlockedButtonGroup;
    this.appBlockedButtonSeparator = appBlockedButtonSeparator;
    this.appBlockedButtonTopMargin = appBlockedButtonTopMargin;
    this.appBlockedContentScrollView = appBlockedContentScrollView;
    this.appBlockedGuidelineTop = appBlockedGuidelineTop;
    this.appBlockedIcon = appBlockedIcon;
    this.appBlockedText = appBlockedText;
    this.appBlockedTitle = appBlockedTitle;
    this.appBlockedTopSeparator = appBlockedTopSeparator;
    this.guidelineMarginEnd = guidelineMarginEnd;
    this.guidelineMarginStart = guidelineMarginStart;
    this.marginContentBottom = marginContentBottom;
  }

  /**
   * Returns the same ConstraintLayout that bind received, for example to pass to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static ActivityAppBlockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppBlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for that parent without
    // attaching the view; attaching is done by hand below.
    View root = inflater.inflate(LayoutIds.activityAppBlocked, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityAppBlockedBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still names the view that was not
    // found.
    int id;
    // A failed lookup breaks out of this labeled block, which skips the remaining lookups and the
    // constructor and falls through to the error below.
    missingId: {
      id = ResourceIds.appBlockedBackgroundTop;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches.
      View appBlockedBackgroundTop = ViewBindings.findChildViewById(rootView, id);
      if (appBlockedBackgroundTop == null) {
        break missingId;
      }

      id = ResourceIds.appBlockedBackgroundTopGroup;
      Group appBlockedBackgroundTopGroup = ViewBindings.findChildViewById(rootView, id);
      if (appBlockedBackgroundTopGroup == null) {
        break missingId;
      }

      id = ResourceIds.appBlockedButton;
      CustomFontButton appBlockedButton = ViewBindings.findChildViewById(rootView, id);
      if (appBlockedButton == null) {
        break missingId;
      }

      id = ResourceIds.appBlockedButtonBackground;
      View appBlockedButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (appBlockedButtonBackground == null) {
        break missingId;
      }

      id = ResourceIds.appBlockedButtonGroup;
      Group appBlockedButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (appBlockedButtonGroup == null) {
        break missingId;
      }

      id = ResourceIds.appBlockedButtonSeparator;
      View appBlockedButtonSeparator = ViewBindings.findChildViewById(rootView, id);
      if (appBlockedButtonSeparator == null) {
        break missingId;
      }

      id = ResourceIds.appBlockedButtonTopMargin;
      Space appBlockedButtonTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (appBlockedButtonTopMargin == null) {
        break missingId;
      }

      id = ResourceIds.appBlockedContentScrollView;
      ScrollView appBlockedContentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (appBlockedContentScrollView == null) {
        break missingId;
      }

      id = ResourceIds.appBlockedGuidelineTop;
      Guideline appBlockedGuidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (appBlockedGuidelineTop == null) {
        break missingId;
      }

      id = ResourceIds.appBlockedIcon;
      ImageView appBlockedIcon = ViewBindings.findChildViewById(rootView, id);
      if (appBlockedIcon == null) {
        break missingId;
      }

      id = ResourceIds.appBlockedText;
      CustomFontTextView appBlockedText = ViewBindings.findChildViewById(rootView, id);
      if (appBlockedText == null) {
        break missingId;
      }

      id = ResourceIds.appBlockedTitle;
      CustomFontTextView appBlockedTitle = ViewBindings.findChildViewById(rootView, id);
      if (appBlockedTitle == null) {
        break missingId;
      }

      id = ResourceIds.appBlockedTopSeparator;
      View appBlockedTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (appBlockedTopSeparator == null) {
        break missingId;
      }

      id = ResourceIds.guidelineMarginEnd;
      Guideline guidelineMarginEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginEnd == null) {
        break missingId;
      }

      id = ResourceIds.guidelineMarginStart;
      Guideline guidelineMarginStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginStart == null) {
        break missingId;
      }

      id = ResourceIds.marginContentBottom;
      Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups have succeeded.
      return new ActivityAppBlockedBinding((ConstraintLayout) rootView, appBlockedBackgroundTop,
          appBlockedBackgroundTopGroup, appBlockedButton, appBlockedButtonBackground,
          appBlockedButtonGroup, appBlockedButtonSeparator, appBlockedButtonTopMargin,
          appBlockedContentScrollView, appBlockedGuidelineTop, appBlockedIcon, appBlockedText,
          appBlockedTitle, appBlockedTopSeparator, guidelineMarginEnd, guidelineMarginStart,
          marginContentBottom);
    }
    // getResourceName turns the numeric id into its full resource name. If the icon lookup failed,
    // for example, the message ends with the full name of that icon's id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException even though nothing null was dereferenced, so callers see a
    // layout mismatch as that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
