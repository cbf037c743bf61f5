/*
 * Binds the views of the LayoutIds.fragment_web_view layout, including a WebView and two buttons,
 * to typed, non-null fields. The inflate overloads build the tree and send its root to bind. bind
 * finds eight views by ID in a fixed order, throws on the first missing one, and otherwise builds
 * the binding. The root, which must be a ConstraintLayout, is stored both as the private root and
 * as webViewRoot.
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

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final CustomFontButton btnContinue;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final View toolbarDropShadow;

  @NonNull
  public final CustomFontTextView toolbarHeader;

  @NonNull
  public final WebView webView;

  /**
   * Not looked up by ID: bind assigns the root view itself, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout webViewRoot;

  /**
   * Private; only bind constructs it, after every lookup has succeeded.
   */
  private FragmentWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull CustomFontButton btnContinue,
      @NonNull Guideline marginContentBottom, @NonNull Guideline marginContentTop,
      @NonNull View toolbarBackground, @NonNull View toolbarDropShadow,
      @NonNull CustomFontTextView toolbarHeader, @NonNull WebView webView,
      @NonNull ConstraintLayout webViewRoot) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnContinue = btnContinue;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.toolbarBackground = toolbarBackground;
    this.toolbarDropShadow = toolbarDropShadow;
    this.toolbarHeader = toolbarHeader;
    this.webView = webView;
    this.webViewRoot = webViewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach the result.
   */
  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters, because attachToRoot is false; the view is added
    // to it only below, and only on request.
    View root = inflater.inflate(LayoutIds.fragment_web_view, parent, false);
    // Needs a non-null parent when true; a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup, so that on failure the error path knows which view was
    // absent.
    int id;
    // Each null lookup breaks out of this block, skipping the rest and the constructor.
    missingId: {
      id = ResourceIds.btn_back;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // Order decides the message: if btn_continue and web_view are both missing, the error names
      // btn_continue, because the lookup stops at the first gap.
      id = ResourceIds.btn_continue;
      CustomFontButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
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

      id = ResourceIds.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed, so a root that is not a ConstraintLayout
      // fails with ClassCastException here rather than with a missing-view message.
      ConstraintLayout webViewRoot = (ConstraintLayout) rootView;

      return new FragmentWebViewBinding((ConstraintLayout) rootView, btnBack, btnContinue,
          marginContentBottom, marginContentTop, toolbarBackground, toolbarDropShadow,
          toolbarHeader, webView, webViewRoot);
    }
    // Converts the failing ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view with a NullPointerException naming it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
