/*
 * Wraps the fragment_order_edit layout so code can reach its twenty-six named child views through
 * typed final fields instead of repeated lookups. Callers get an instance from inflate, which
 * builds the view tree and can attach it to a parent, or from bind, which takes a tree inflated
 * elsewhere. Both paths end in bind, the only caller of the private constructor. bind checks each
 * child in a fixed order and either returns a binding whose fields are all non-null or throws
 * naming the first absent id. Instances hold only these view references and never look them up
 * again.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.DisclaimerView;
import dk.zalroza.rema1000.widget.HorizontalSelectionView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentOrderEditBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view bind received, cast to
   * ConstraintLayout only after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once in the constructor from a lookup that bind has already
   * null-checked, so callers need no null checks on any of them.
   */
  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final ScrollView editOrderScrollView;

  /**
   * The four Guideline fields are ConstraintLayout guides bound by id like any other child, and
   * bind fails if any of them is absent from the layout.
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
  public final CustomFontButton orderEditButtonCancel;

  @NonNull
  public final CustomFontButton orderEditButtonSubmit;

  @NonNull
  public final LinearLayout orderEditDates;

  @NonNull
  public final CustomFontTextView orderEditDatesHeader;

  @NonNull
  public final DisclaimerView orderEditDisclaimer;

  @NonNull
  public final DisclaimerView orderEditOffersExpire;

  @NonNull
  public final CustomFontTextView orderEditSubtitle;

  /**
   * Typed as plain View, so bind accepts any view class under this id and callers get only the
   * base View API; the same holds for the other View-typed fields.
   */
  @NonNull
  public final View orderEditTimeBackground;

  @NonNull
  public final CustomFontTextView orderEditTimeDisclaimer;

  @NonNull
  public final HorizontalSelectionView orderEditTimeFrom;

  @NonNull
  public final View orderEditTimeFromSelection;

  @NonNull
  public final HorizontalSelectionView orderEditTimeTo;

  @NonNull
  public final CustomFontTextView orderEditTimeToHeader;

  @NonNull
  public final View orderEditTimeToSelection;

  @NonNull
  public final CustomFontTextView orderEditTimesFromHeader;

  @NonNull
  public final CustomFontTextView orderEditTimesHeader;

  @NonNull
  public final CustomFontTextView orderEditTitle;

  @NonNull
  public final CustomFontTextView orderEditToolbarTitle;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final View toolbarDropShadow;

  /**
   * Private, so instances come only from bind. It stores references without checks. Many
   * parameters share a type, such as the eight CustomFontTextView ones, so a reordered argument in
   * bind would still compile but would put views in the wrong fields.
   */
  private FragmentOrderEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull ScrollView editOrderScrollView,
      @NonNull Guideline guidelineMarginEnd, @NonNull Guideline guidelineMarginStart,
      @NonNull Guideline marginContentBottom, @NonNull Guideline marginContentTop,
      @NonNull CustomFontButton orderEditButtonCancel,
      @NonNull CustomFontButton orderEditButtonSubmit, @NonNull LinearLayout orderEditDates,
      @NonNull CustomFontTextView orderEditDatesHeader, @NonNull DisclaimerView orderEditDisclaimer,
      @NonNull DisclaimerView orderEditOffersExpire, @NonNull CustomFontTextView orderEditSubtitle,
      @NonNull View orderEditTimeBackground, @NonNull CustomFontTextView orderEditTimeDisclaimer,
      @NonNull HorizontalSelectionView orderEditTimeFrom, @NonNull View orderEditTimeFromSelection,
      @NonNull HorizontalSelectionView orderEditTimeTo,
      @NonNull CustomFontTextView orderEditTimeToHeader, @NonNull View orderEditTimeToSelection,
      @NonNull CustomFontTextView orderEditTimesFromHeader,
      @NonNull CustomFontTextView orderEditTimesHeader, @NonNull CustomFontTextView orderEditTitle,
      @NonNull CustomFontTextView orderEditToolbarTitle, @NonNull View toolbarBackground,
      @NonNull View toolbarDropShadow) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.editOrderScrollView = editOrderScrollView;
    this.guidelineMarginEnd = guidelineMarginEnd;
    this.guidelineMarginStart = guidelineMarginStart;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.orderEditButtonCancel = orderEditButtonCancel;
    this.orderEditButtonSubmit = orderEditButtonSubmit;
    this.orderEditDates = orderEditDates;
    this.orderEditDatesHeader = orderEditDatesHeader;
    this.orderEditDisclaimer = orderEditDisclaimer;
    this.orderEditOffersExpire = orderEditOffersExpire;
    this.orderEditSubtitle = orderEditSubtitle;
    this.orderEditTimeBackground = orderEditTimeBackground;
    this.orderEditTimeDisclaimer = orderEditTimeDisclaimer;
    this.orderEditTimeFrom = orderEditTimeFrom;
    this.orderEditTimeFromSelection = orderEditTimeFromSelection;
    this.orderEditTimeTo = orderEditTimeTo;
    this.orderEditTimeToHeader = orderEditTimeToHeader;
    this.orderEditTimeToSelection = orderEditTimeToSelection;
    this.orderEditTimesFromHeader = orderEditTimesFromHeader;
    this.orderEditTimesHeader = orderEditTimesHeader;
    this.orderEditTitle = orderEditTitle;
    this.orderEditToolbarTitle = orderEditToolbarTitle;
    this.toolbarBackground = toolbarBackground;
    this.toolbarDropShadow = toolbarDropShadow;
  }

  /**
   * Returns the root narrowed to ConstraintLayout, which the ViewBinding contract allows as a
   * covariant return of its View-typed method.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so nothing is attached and the root's layout_ attributes produce no
   * LayoutParams until the caller adds getRoot() to a container.
   */
  @NonNull
  public static FragmentOrderEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater gets the parent but always false, so it builds LayoutParams suited to parent
    // yet returns the layout root itself; with true it would return parent, and that is what bind
    // would receive.
    View root = inflater.inflate(LayoutIds.fragment_order_edit, parent, false);
    // attachToParent true requires a non-null parent, since a null one makes this addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree inflated anywhere, as long as it contains every id below and its root is a
   * ConstraintLayout; every inflate call ends here.
   */
  @NonNull
  public static FragmentOrderEditBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A failed check breaks out of this labeled block, skipping the return and falling to the
    // throw with id still set to that check's id. For example, if btn_back is found but
    // edit_order_scroll_view is not, the checks stop at the second one and the message names
    // edit_order_scroll_view, even when later views are missing too.
    missingId: {
      id = ResourceIds.btn_back;
      // The result is cast to the declared type at this assignment, so a view of another class
      // under the id throws ClassCastException here instead of producing the missing-view message.
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.edit_order_scroll_view;
      ScrollView editOrderScrollView = ViewBindings.findChildViewById(rootView, id);
      if (editOrderScrollView == null) {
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

      id = ResourceIds.order_edit_button_cancel;
      CustomFontButton orderEditButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (orderEditButtonCancel == null) {
        break missingId;
      }

      id = ResourceIds.order_edit_button_submit;
      CustomFontButton orderEditButtonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (orderEditButtonSubmit == null) {
        break missingId;
      }

      id = ResourceIds.order_edit_dates;
      LinearLayout orderEditDates = ViewBindings.findChildViewById(rootView, id);
      if (orderEditDates == null) {
        break missingId;
      }

      id = ResourceIds.order_edit_dates_header;
      CustomFontTextView orderEditDatesHeader = ViewBindings.findChildViewById(rootView, id);
      if (orderEditDatesHeader == null) {
        break missingId;
      }

      id = ResourceIds.order_edit_disclaimer;
      DisclaimerView orderEditDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (orderEditDisclaimer == null) {
        break missingId;
      }

      id = ResourceIds.order_edit_offers_expire;
      DisclaimerView orderEditOffersExpire = ViewBindings.findChildViewById(rootView, id);
      if (orderEditOffersExpire == null) {
        break missingId;
      }

      id = ResourceIds.order_edit_subtitle;
      CustomFontTextView orderEditSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (orderEditSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.order_edit_time_background;
      View orderEditTimeBackground = ViewBindings.findChildViewById(rootView, id);
      if (orderEditTimeBackground == null) {
        break missingId;
      }

      id = ResourceIds.order_edit_time_disclaimer;
      CustomFontTextView orderEditTimeDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (orderEditTimeDisclaimer == null) {
        break missingId;
      }

      id = ResourceIds.order_edit_time_from;
      HorizontalSelectionView orderEditTimeFrom = ViewBindings.findChildViewById(rootView, id);
      if (orderEditTimeFrom == null) {
        break missingId;
      }

      id = ResourceIds.order_edit_time_from_selection;
      View orderEditTimeFromSelection = ViewBindings.findChildViewById(rootView, id);
      if (orderEditTimeFromSelection == null) {
        break missingId;
      }

      id = ResourceIds.order_edit_time_to;
      HorizontalSelectionView orderEditTimeTo = ViewBindings.findChildViewById(rootView, id);
      if (orderEditTimeTo == null) {
        break missingId;
      }

      id = ResourceIds.order_edit_time_to_header;
      CustomFontTextView orderEditTimeToHeader = ViewBindings.findChildViewById(rootView, id);
      if (orderEditTimeToHeader == null) {
        break missingId;
      }

      id = ResourceIds.order_edit_time_to_selection;
      View orderEditTimeToSelection = ViewBindings.findChildViewById(rootView, id);
      if (orderEditTimeToSelection == null) {
        break missingId;
      }

      id = ResourceIds.order_edit_times_from_header;
      CustomFontTextView orderEditTimesFromHeader = ViewBindings.findChildViewById(rootView, id);
      if (orderEditTimesFromHeader == null) {
        break missingId;
      }

      id = ResourceIds.order_edit_times_header;
      CustomFontTextView orderEditTimesHeader = ViewBindings.findChildViewById(rootView, id);
      if (orderEditTimesHeader == null) {
        break missingId;
      }

      id = ResourceIds.order_edit_title;
      CustomFontTextView orderEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderEditTitle == null) {
        break missingId;
      }

      id = ResourceIds.order_edit_toolbar_title;
      CustomFontTextView orderEditToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderEditToolbarTitle == null) {
        break missingId;
      }

      // The order list binding also looks up toolbar_background and toolbar_drop_shadow, along
      // with btn_back and margin_content_top. Each search stays within its own rootView, so the
      // shared id names do not clash.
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

      // Reached only when all twenty-six lookups succeeded; the root cast is the last check and
      // throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentOrderEditBinding((ConstraintLayout) rootView, btnBack, editOrderScrollView,
          guidelineMarginEnd, guidelineMarginStart, marginContentBottom, marginContentTop,
          orderEditButtonCancel, orderEditButtonSubmit, orderEditDates, orderEditDatesHeader,
          orderEditDisclaimer, orderEditOffersExpire, orderEditSubtitle, orderEditTimeBackground,
          orderEditTimeDisclaimer, orderEditTimeFrom, orderEditTimeFromSelection, orderEditTimeTo,
          orderEditTimeToHeader, orderEditTimeToSelection, orderEditTimesFromHeader,
          orderEditTimesHeader, orderEditTitle, orderEditToolbarTitle, toolbarBackground,
          toolbarDropShadow);
    }
    // getResourceName returns the id's package:type/entry form, so the message names the view
    // rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding was created, so nothing is left partly bound when this NullPointerException
    // reaches the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
