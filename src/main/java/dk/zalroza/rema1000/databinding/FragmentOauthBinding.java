/*
 * Holds typed references to the children of the layout LayoutIds.fragment_oauth: a WebView, a
 * progress view, a back button, three toolbar views and two guidelines, all under a
 * ConstraintLayout root. Both inflate overloads inflate the layout and hand the root to bind, and
 * callers that already have the view can call bind directly. bind looks up every required child by
 * resource ID and builds the object only when all are found, so once construction succeeds every
 * public field is non-null.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProgressView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentOauthBinding implements ViewBinding {
  /**
   * Private, and read through getRoot as a ConstraintLayout, so callers get the concrete layout
   * type without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final Guideline marginKeyboard;

  @NonNull
  public final ProgressView oauthProgressView;

  @NonNull
  public final WebView oauthWebView;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final View toolbarDropShadow;

  @NonNull
  public final CustomFontTextView toolbarHeader;

  private FragmentOauthBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull Guideline marginContentTop,
      @NonNull Guideline marginKeyboard, @NonNull ProgressView oauthProgressView,
      @NonNull WebView oauthWebView, @NonNull View toolbarBackground,
      @NonNull View toolbarDropShadow, @NonNull CustomFontTextView toolbarHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.marginContentTop = marginContentTop;
    this.marginKeyboard = marginKeyboard;
    this.oauthProgressView = oauthProgressView;
    this.oauthWebView = oauthWebView;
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
  public static FragmentOauthBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached to
    // anything; the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOauthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, while
    // attaching is always false here; attaching is done separately below with addView, so with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(LayoutIds.fragment_oauth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOauthBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id naming the first
    // missing view in this order. A full pass reaches the return and never runs the error code
    // after the block.
    missingId: {
      id = ResourceIds.btn_back;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_top;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.margin_keyboard;
      Guideline marginKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (marginKeyboard == null) {
        break missingId;
      }

      id = ResourceIds.oauth_progress_view;
      ProgressView oauthProgressView = ViewBindings.findChildViewById(rootView, id);
      if (oauthProgressView == null) {
        break missingId;
      }

      id = ResourceIds.oauth_web_view;
      WebView oauthWebView = ViewBindings.findChildViewById(rootView, id);
      if (oauthWebView == null) {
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

      // The cast is unchecked and throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentOauthBinding((ConstraintLayout) rootView, btnBack, marginContentTop,
          marginKeyboard, oauthProgressView, oauthWebView, toolbarBackground, toolbarDropShadow,
          toolbarHeader);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form, so a missing WebView reports the name of oauth_web_view rather than
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
