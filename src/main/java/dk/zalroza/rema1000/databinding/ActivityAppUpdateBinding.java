/*
 * Gives typed, non-null references to twelve child views of the app-update layout, plus its
 * ConstraintLayout root. The inflate overloads inflate that layout and hand the root to bind. bind
 * looks up each id in field order and stops at the first one that is absent. A successful bind
 * fills every field once; a failed one throws a NullPointerException carrying the missing resource
 * name, so the layout and this class must change together.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class ActivityAppUpdateBinding implements ViewBinding {
  /**
   * The root of the inflated layout. bind casts the view it is passed, so a root that is not a
   * ConstraintLayout throws a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View appUpdateBackgroundTop;

  @NonNull
  public final CustomFontButton appUpdateButton;

  @NonNull
  public final View appUpdateButtonBackground;

  @NonNull
  public final View appUpdateButtonSeparator;

  @NonNull
  public final Space appUpdateButtonTopMargin;

  @NonNull
  public final ScrollView appUpdateContentScrollView;

  /**
   * Guidelines hold a position for constraints and take no space, yet bind still requires them to
   * be present.
   */
  @NonNull
  public final Guideline appUpdateGuidelineMiddle;

  @NonNull
  public final ImageView appUpdateIcon;

  @NonNull
  public final CustomFontTextView appUpdateText;

  @NonNull
  public final CustomFontTextView appUpdateTitle;

  @NonNull
  public final View appUpdateTopSeparator;

  @NonNull
  public final Guideline marginContentBottom;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private ActivityAppUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull View appUpdateBackgroundTop, @NonNull CustomFontButton appUpdateButton,
      @NonNull View appUpdateButtonBackground, @NonNull View appUpdateButtonSeparator,
      @NonNull Space appUpdateButtonTopMargin, @NonNull ScrollView appUpdateContentScrollView,
      @NonNull Guideline appUpdateGuidelineMiddle, @NonNull ImageView appUpdateIcon,
      @NonNull CustomFontTextView appUpdateText, @NonNull CustomFontTextView appUpdateTitle,
      @NonNull View appUpdateTopSeparator, @NonNull Guideline marginContentBottom) {
    this.rootView = rootView;
    this.appUpdateBackgroundTop = appUpdateBackgroundTop;
    this.appUpdateButton = appUpdateButton;
    this.appUpdateButtonBackground = appUpdateButtonBackground;
    this.appUpdateButtonSeparator = appUpdateButtonSeparator;
    this.appUpdateButtonTopMargin = appUpdateButtonTopMargin;
    this.appUpdateContentScrollView = appUpdateContentScrollView;
    this.appUpdateGuidelineMiddle = appUpdateGuidelineMiddle;
    this.appUpdateIcon = appUpdateIcon;
    this.appUpdateText = appUpdateText;
    this.appUpdateTitle = appUpdateTitle;
    this.appUpdateTopSeparator = appUpdateTopSeparator;
    this.marginContentBottom = marginContentBottom;
  }

  /**
   * Returns the root that bind was given, which is the view to place on screen or in a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating detached, with no parent to size the layout params against.
   */
  @NonNull
  public static ActivityAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is not, so layout params come from the parent while
    // attachment stays under this method's control.
    View root = inflater.inflate(LayoutIds.activityAppUpdate, parent, false);
    // If this is true and the parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppUpdateBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when the labeled block is left early it holds the id that
    // failed.
    int id;
    // A break skips the constructor and falls to the throw. For example, if appUpdateIcon is
    // absent, the text, title, separator and bottom guideline are never looked up.
    missingId: {
      id = ResourceIds.appUpdateBackgroundTop;
      // Looks among the root's descendants only; a match on the root's own id would not count.
      View appUpdateBackgroundTop = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateBackgroundTop == null) {
        break missingId;
      }

      id = ResourceIds.appUpdateButton;
      CustomFontButton appUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateButton == null) {
        break missingId;
      }

      id = ResourceIds.appUpdateButtonBackground;
      View appUpdateButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateButtonBackground == null) {
        break missingId;
      }

      id = ResourceIds.appUpdateButtonSeparator;
      View appUpdateButtonSeparator = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateButtonSeparator == null) {
        break missingId;
      }

      id = ResourceIds.appUpdateButtonTopMargin;
      Space appUpdateButtonTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateButtonTopMargin == null) {
        break missingId;
      }

      id = ResourceIds.appUpdateContentScrollView;
      ScrollView appUpdateContentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateContentScrollView == null) {
        break missingId;
      }

      id = ResourceIds.appUpdateGuidelineMiddle;
      Guideline appUpdateGuidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateGuidelineMiddle == null) {
        break missingId;
      }

      id = ResourceIds.appUpdateIcon;
      ImageView appUpdateIcon = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateIcon == null) {
        break missingId;
      }

      id = ResourceIds.appUpdateText;
      CustomFontTextView appUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateText == null) {
        break missingId;
      }

      id = ResourceIds.appUpdateTitle;
      CustomFontTextView appUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateTitle == null) {
        break missingId;
      }

      id = ResourceIds.appUpdateTopSeparator;
      View appUpdateTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateTopSeparator == null) {
        break missingId;
      }

      id = ResourceIds.marginContentBottom;
      Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view, so the constructor never receives null.
      return new ActivityAppUpdateBinding((ConstraintLayout) rootView, appUpdateBackgroundTop,
          appUpdateButton, appUpdateButtonBackground, appUpdateButtonSeparator,
          appUpdateButtonTopMargin, appUpdateContentScrollView, appUpdateGuidelineMiddle,
          appUpdateIcon, appUpdateText, appUpdateTitle, appUpdateTopSeparator, marginContentBottom);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, which is the type callers see for a layout that lacks a
    // required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
