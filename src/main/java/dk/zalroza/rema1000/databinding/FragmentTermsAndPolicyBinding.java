/*
 * Binds a layout whose root is a ConstraintLayout to eighteen typed fields. Seventeen of them are
 * views found under the root: a back button, two Guidelines, two CustomFontButtons, five
 * TermsViews, a LinearLayout, a header text, a ProgressView, a ScrollView and three toolbar views.
 * The eighteenth, termsRoot, is the root itself and is not looked up. inflate inflates without
 * attaching, attaches only on request, and hands the root to bind. bind searches in declaration
 * order, casts the root partway through, and throws on the first absent view. Only bind calls the
 * private constructor, so no field of a returned binding is null.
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
import dk.zalroza.rema1000.widget.ProgressView;
import dk.zalroza.rema1000.widget.TermsView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentTermsAndPolicyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final CustomFontButton termsButtonAccept;

  @NonNull
  public final CustomFontButton termsButtonLogOut;

  @NonNull
  public final TermsView termsCompetition;

  @NonNull
  public final LinearLayout termsContentView;

  @NonNull
  public final TermsView termsCookiePolicy;

  @NonNull
  public final CustomFontTextView termsHeaderText;

  @NonNull
  public final TermsView termsHouseRules;

  @NonNull
  public final TermsView termsPersonalDataPolicy;

  @NonNull
  public final ProgressView termsProgressView;

  @NonNull
  public final ConstraintLayout termsRoot;

  @NonNull
  public final ScrollView termsScrollView;

  @NonNull
  public final TermsView termsTrade;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final View toolbarDropShadow;

  @NonNull
  public final CustomFontTextView toolbarHeader;

  private FragmentTermsAndPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull Guideline marginContentBottom,
      @NonNull Guideline marginContentTop, @NonNull CustomFontButton termsButtonAccept,
      @NonNull CustomFontButton termsButtonLogOut, @NonNull TermsView termsCompetition,
      @NonNull LinearLayout termsContentView, @NonNull TermsView termsCookiePolicy,
      @NonNull CustomFontTextView termsHeaderText, @NonNull TermsView termsHouseRules,
      @NonNull TermsView termsPersonalDataPolicy, @NonNull ProgressView termsProgressView,
      @NonNull ConstraintLayout termsRoot, @NonNull ScrollView termsScrollView,
      @NonNull TermsView termsTrade, @NonNull View toolbarBackground,
      @NonNull View toolbarDropShadow, @NonNull CustomFontTextView toolbarHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.termsButtonAccept = termsButtonAccept;
    this.termsButtonLogOut = termsButtonLogOut;
    this.termsCompetition = termsCompetition;
    this.termsContentView = termsContentView;
    this.termsCookiePolicy = termsCookiePolicy;
    this.termsHeaderText = termsHeaderText;
    this.termsHouseRules = termsHouseRules;
    this.termsPersonalDataPolicy = termsPersonalDataPolicy;
    this.termsProgressView = termsProgressView;
    this.termsRoot = termsRoot;
    this.termsScrollView = termsScrollView;
    this.termsTrade = termsTrade;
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
  public static FragmentTermsAndPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers without a parent: the inflated root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsAndPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout's own root for bind. The parent only
    // supplies layout params.
    View root = inflater.inflate(LayoutIds.fragmentTermsAndPolicy, parent, false);
    // When this is true, parent must be non-null, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsAndPolicyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup stores its id before searching, so a break leaves id equal to the view that was
    // not found.
    missingId: {
      id = ResourceIds.btnBack;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.marginContentBottom;
      Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom == null) {
        break missingId;
      }

      id = ResourceIds.marginContentTop;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.termsButtonAccept;
      CustomFontButton termsButtonAccept = ViewBindings.findChildViewById(rootView, id);
      if (termsButtonAccept == null) {
        break missingId;
      }

      id = ResourceIds.termsButtonLogOut;
      CustomFontButton termsButtonLogOut = ViewBindings.findChildViewById(rootView, id);
      if (termsButtonLogOut == null) {
        break missingId;
      }

      id = ResourceIds.termsCompetition;
      TermsView termsCompetition = ViewBindings.findChildViewById(rootView, id);
      if (termsCompetition == null) {
        break missingId;
      }

      id = ResourceIds.termsContentView;
      LinearLayout termsContentView = ViewBindings.findChildViewById(rootView, id);
      if (termsContentView == null) {
        break missingId;
      }

      id = ResourceIds.termsCookiePolicy;
      TermsView termsCookiePolicy = ViewBindings.findChildViewById(rootView, id);
      if (termsCookiePolicy == null) {
        break missingId;
      }

      id = ResourceIds.termsHeaderText;
      CustomFontTextView termsHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (termsHeaderText == null) {
        break missingId;
      }

      id = ResourceIds.termsHouseRules;
      TermsView termsHouseRules = ViewBindings.findChildViewById(rootView, id);
      if (termsHouseRules == null) {
        break missingId;
      }

      id = ResourceIds.termsPersonalDataPolicy;
      TermsView termsPersonalDataPolicy = ViewBindings.findChildViewById(rootView, id);
      if (termsPersonalDataPolicy == null) {
        break missingId;
      }

      id = ResourceIds.termsProgressView;
      ProgressView termsProgressView = ViewBindings.findChildViewById(rootView, id);
      if (termsProgressView == null) {
        break missingId;
      }

      // The root is not searched for, and no null check is needed because rootView is a non-null
      // parameter. The cast runs before the remaining lookups. So if the root is not a
      // ConstraintLayout, ClassCastException is thrown here even when the scroll view, trade view
      // or toolbar views are missing.
      ConstraintLayout termsRoot = (ConstraintLayout) rootView;

      // For example, if this lookup returns null, id is ResourceIds.termsScrollView and the
      // remaining three toolbar views and termsTrade are never searched.
      id = ResourceIds.termsScrollView;
      ScrollView termsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (termsScrollView == null) {
        break missingId;
      }

      id = ResourceIds.termsTrade;
      TermsView termsTrade = ViewBindings.findChildViewById(rootView, id);
      if (termsTrade == null) {
        break missingId;
      }

      id = ResourceIds.toolbarBackground;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = ResourceIds.toolbarDropShadow;
      View toolbarDropShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDropShadow == null) {
        break missingId;
      }

      id = ResourceIds.toolbarHeader;
      CustomFontTextView toolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeader == null) {
        break missingId;
      }

      // This is reached only after all seventeen lookups succeed. rootView is cast again and
      // passed both as the root and as termsRoot.
      return new FragmentTermsAndPolicyBinding((ConstraintLayout) rootView, btnBack,
          marginContentBottom, marginContentTop, termsButtonAccept, termsButtonLogOut,
          termsCompetition, termsContentView, termsCookiePolicy, termsHeaderText, termsHouseRules,
          termsPersonalDataPolicy, termsProgressView, termsRoot, termsScrollView, termsTrade,
          toolbarBackground, toolbarDropShadow, toolbarHeader);
    }
    // The failing id becomes a package:type/entry name in the exception message. getResourceName
    // throws Resources.NotFoundException if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
