/*
 * Turns the route summary layout into one object of typed view references. inflate builds the tree
 * from the layout resource and passes its root to bind. bind resolves twenty-one required children
 * by id in a fixed order, then calls the private constructor. Children nested inside other
 * children are found the same way as direct ones. The root and every child sit in final fields
 * that stay fixed for the life of the binding, and a failed lookup ends in an exception rather
 * than a partly filled binding.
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

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProgressView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentDrivingBookRouteSummaryBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; its static type is ConstraintLayout because bind
   * casts whatever root it receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  /**
   * The four Guideline fields and the two Space fields are layout helpers that draw nothing, yet
   * bind treats them as required like every other child, so deleting one from the layout makes
   * bind throw.
   */
  @NonNull
  public final Guideline guidelineMarginEnd;

  @NonNull
  public final Guideline guidelineMarginStart;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final CustomFontButton routeSummaryButtonClose;

  @NonNull
  public final CustomFontButton routeSummaryButtonNote;

  @NonNull
  public final CustomFontButton routeSummaryButtonSupport;

  @NonNull
  public final ConstraintLayout routeSummaryContentView;

  @NonNull
  public final CustomFontTextView routeSummaryHeader;

  @NonNull
  public final CustomFontTextView routeSummaryOnboardingHint;

  @NonNull
  public final ProgressView routeSummaryProgressView;

  /**
   * A ScrollView held as a child field, distinct from rootView, which here is a ConstraintLayout.
   */
  @NonNull
  public final ScrollView routeSummaryScrollView;

  @NonNull
  public final CustomFontTextView routeSummaryTotalDistance;

  @NonNull
  public final View routeSummaryTotalDistanceBackground;

  @NonNull
  public final Space routeSummaryTotalDistanceBottomMargin;

  @NonNull
  public final CustomFontTextView routeSummaryTotalDistanceHeader;

  @NonNull
  public final Space routeSummaryTotalDistanceTopMargin;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final View toolbarDropShadow;

  @NonNull
  public final CustomFontTextView toolbarHeader;

  /**
   * Takes twenty-two arguments in the exact order bind passes them. Several share a type (five
   * CustomFontTextView, four Guideline, three CustomFontButton, three View, two Space), so
   * swapping two of the same type still compiles. A new field must be added at matching positions
   * in the parameter list, the assignments and the call in bind.
   */
  private FragmentDrivingBookRouteSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull Guideline guidelineMarginEnd,
      @NonNull Guideline guidelineMarginStart, @NonNull Guideline marginContentBottom,
      @NonNull Guideline marginContentTop, @NonNull CustomFontButton routeSummaryButtonClose,
      @NonNull CustomFontButton routeSummaryButtonNote,
      @NonNull CustomFontButton routeSummaryButtonSupport,
      @NonNull ConstraintLayout routeSummaryContentView,
      @NonNull CustomFontTextView routeSummaryHeader,
      @NonNull CustomFontTextView routeSummaryOnboardingHint,
      @NonNull ProgressView routeSummaryProgressView, @NonNull ScrollView routeSummaryScrollView,
      @NonNull CustomFontTextView routeSummaryTotalDistance,
      @NonNull View routeSummaryTotalDistanceBackground,
      @NonNull Space routeSummaryTotalDistanceBottomMargin,
      @NonNull CustomFontTextView routeSummaryTotalDistanceHeader,
      @NonNull Space routeSummaryTotalDistanceTopMargin, @NonNull View toolbarBackground,
      @NonNull View toolbarDropShadow, @NonNull CustomFontTextView toolbarHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.guidelineMarginEnd = guidelineMarginEnd;
    this.guidelineMarginStart = guidelineMarginStart;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.routeSummaryButtonClose = routeSummaryButtonClose;
    this.routeSummaryButtonNote = routeSummaryButtonNote;
    this.routeSummaryButtonSupport = routeSummaryButtonSupport;
    this.routeSummaryContentView = routeSummaryContentView;
    this.routeSummaryHeader = routeSummaryHeader;
    this.routeSummaryOnboardingHint = routeSummaryOnboardingHint;
    this.routeSummaryProgressView = routeSummaryProgressView;
    this.routeSummaryScrollView = routeSummaryScrollView;
    this.routeSummaryTotalDistance = routeSummaryTotalDistance;
    this.routeSummaryTotalDistanceBackground = routeSummaryTotalDistanceBackground;
    this.routeSummaryTotalDistanceBottomMargin = routeSummaryTotalDistanceBottomMargin;
    this.routeSummaryTotalDistanceHeader = routeSummaryTotalDistanceHeader;
    this.routeSummaryTotalDistanceTopMargin = routeSummaryTotalDistanceTopMargin;
    this.toolbarBackground = toolbarBackground;
    this.toolbarDropShadow = toolbarDropShadow;
    this.toolbarHeader = toolbarHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrivingBookRouteSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root is neither given layout params from a
    // container nor attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrivingBookRouteSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // without adding it; attachment, when asked for, happens through addView, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_driving_book_route_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so an exception from a missing child leaves the root already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDrivingBookRouteSummaryBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    // id is assigned before each lookup and read only after the block, so it names whichever
    // lookup broke out. For instance, if route_summary_button_note is absent, the lookups up to
    // route_summary_button_close succeed, the block exits at the note button, and the remaining
    // fourteen ids are never checked.
    missingId: {
      id = ResourceIds.btn_back;
      // Each result goes straight into a typed local, so a view found under the id but of another
      // class fails here with ClassCastException, not with the missing-view error.
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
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

      id = ResourceIds.route_summary_button_close;
      CustomFontButton routeSummaryButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (routeSummaryButtonClose == null) {
        break missingId;
      }

      id = ResourceIds.route_summary_button_note;
      CustomFontButton routeSummaryButtonNote = ViewBindings.findChildViewById(rootView, id);
      if (routeSummaryButtonNote == null) {
        break missingId;
      }

      id = ResourceIds.route_summary_button_support;
      CustomFontButton routeSummaryButtonSupport = ViewBindings.findChildViewById(rootView, id);
      if (routeSummaryButtonSupport == null) {
        break missingId;
      }

      id = ResourceIds.route_summary_content_view;
      ConstraintLayout routeSummaryContentView = ViewBindings.findChildViewById(rootView, id);
      if (routeSummaryContentView == null) {
        break missingId;
      }

      id = ResourceIds.route_summary_header;
      CustomFontTextView routeSummaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (routeSummaryHeader == null) {
        break missingId;
      }

      id = ResourceIds.route_summary_onboarding_hint;
      CustomFontTextView routeSummaryOnboardingHint = ViewBindings.findChildViewById(rootView, id);
      if (routeSummaryOnboardingHint == null) {
        break missingId;
      }

      id = ResourceIds.route_summary_progress_view;
      ProgressView routeSummaryProgressView = ViewBindings.findChildViewById(rootView, id);
      if (routeSummaryProgressView == null) {
        break missingId;
      }

      id = ResourceIds.route_summary_scroll_view;
      ScrollView routeSummaryScrollView = ViewBindings.findChildViewById(rootView, id);
      if (routeSummaryScrollView == null) {
        break missingId;
      }

      id = ResourceIds.route_summary_total_distance;
      CustomFontTextView routeSummaryTotalDistance = ViewBindings.findChildViewById(rootView, id);
      if (routeSummaryTotalDistance == null) {
        break missingId;
      }

      id = ResourceIds.route_summary_total_distance_background;
      View routeSummaryTotalDistanceBackground = ViewBindings.findChildViewById(rootView, id);
      if (routeSummaryTotalDistanceBackground == null) {
        break missingId;
      }

      id = ResourceIds.route_summary_total_distance_bottom_margin;
      Space routeSummaryTotalDistanceBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (routeSummaryTotalDistanceBottomMargin == null) {
        break missingId;
      }

      id = ResourceIds.route_summary_total_distance_header;
      CustomFontTextView routeSummaryTotalDistanceHeader = ViewBindings.findChildViewById(rootView, id);
      if (routeSummaryTotalDistanceHeader == null) {
        break missingId;
      }

      id = ResourceIds.route_summary_total_distance_top_margin;
      Space routeSummaryTotalDistanceTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (routeSummaryTotalDistanceTopMargin == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_background;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_drop_shadow;
      View toolbarDropShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDropShadow == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_header;
      CustomFontTextView toolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeader == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups returned non-null; the cast of rootView throws
      // ClassCastException when bind is handed a root that is not a ConstraintLayout.
      return new FragmentDrivingBookRouteSummaryBinding((ConstraintLayout) rootView, btnBack,
          guidelineMarginEnd, guidelineMarginStart, marginContentBottom, marginContentTop,
          routeSummaryButtonClose, routeSummaryButtonNote, routeSummaryButtonSupport,
          routeSummaryContentView, routeSummaryHeader, routeSummaryOnboardingHint,
          routeSummaryProgressView, routeSummaryScrollView, routeSummaryTotalDistance,
          routeSummaryTotalDistanceBackground, routeSummaryTotalDistanceBottomMargin,
          routeSummaryTotalDistanceHeader, routeSummaryTotalDistanceTopMargin, toolbarBackground,
          toolbarDropShadow, toolbarHeader);
    }
    // Runs only after a break; getResourceName gives the full package:type/entry name carried in
    // the message, and throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown, never returned as null, so every binding a caller holds has all
    // twenty-two fields set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
