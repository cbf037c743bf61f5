/*
 * Binds the eight required children of LayoutIds.fragment_order_dibs_payment to non-null fields
 * under a ConstraintLayout root: a WebView with its progress view, a back button, toolbar
 * background, shadow, header, a height Space and a top guideline. The inflate overloads inflate
 * the layout and delegate to bind, which looks each view up by ID in a fixed order. bind
 * constructs the binding only when every view is present. Instances hold only final references,
 * one is made per bind call, and getRoot returns the root that was bound.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProgressView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentOrderDibsPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final ProgressView dibsPaymentProgressView;

  @NonNull
  public final WebView dibsPaymentWebView;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final View toolbarDropShadow;

  @NonNull
  public final CustomFontTextView toolbarHeader;

  /**
   * Space draws nothing, yet it is required like the others: bind throws if the layout has no
   * toolbar_height.
   */
  @NonNull
  public final Space toolbarHeight;

  private FragmentOrderDibsPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull ProgressView dibsPaymentProgressView,
      @NonNull WebView dibsPaymentWebView, @NonNull Guideline marginContentTop,
      @NonNull View toolbarBackground, @NonNull View toolbarDropShadow,
      @NonNull CustomFontTextView toolbarHeader, @NonNull Space toolbarHeight) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.dibsPaymentProgressView = dibsPaymentProgressView;
    this.dibsPaymentWebView = dibsPaymentWebView;
    this.marginContentTop = marginContentTop;
    this.toolbarBackground = toolbarBackground;
    this.toolbarDropShadow = toolbarDropShadow;
    this.toolbarHeader = toolbarHeader;
    this.toolbarHeight = toolbarHeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderDibsPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The result is unattached and has no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderDibsPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_order_dibs_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderDibsPaymentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives a break and can be
    // reported after the block.
    int id;
    missingId: {
      id = ResourceIds.btn_back;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when nothing matches, which is what each check below tests.
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.dibs_payment_progress_view;
      ProgressView dibsPaymentProgressView = ViewBindings.findChildViewById(rootView, id);
      if (dibsPaymentProgressView == null) {
        break missingId;
      }

      id = ResourceIds.dibs_payment_web_view;
      WebView dibsPaymentWebView = ViewBindings.findChildViewById(rootView, id);
      if (dibsPaymentWebView == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_top;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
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

      id = ResourceIds.toolbar_height;
      Space toolbarHeight = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeight == null) {
        break missingId;
      }

      // Two arguments share the type View (toolbarBackground and toolbarDropShadow). Swapping them
      // would still compile but would bind the wrong views, so the order must match the
      // constructor.
      return new FragmentOrderDibsPaymentBinding((ConstraintLayout) rootView, btnBack,
          dibsPaymentProgressView, dibsPaymentWebView, marginContentTop, toolbarBackground,
          toolbarDropShadow, toolbarHeader, toolbarHeight);
    }
    // For example, if dibs_payment_web_view is absent, the break after that lookup leaves id at
    // that resource. The message names it even when later views such as toolbar_height are also
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
