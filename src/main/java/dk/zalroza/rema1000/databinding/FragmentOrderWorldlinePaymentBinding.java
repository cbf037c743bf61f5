/*
 * Wraps the inflated payment screen in an object holding typed references to its toolbar views, a
 * top content guideline and a WebView. Both inflate overloads end in bind, which looks up every
 * required child under the root and throws if any is absent. The private constructor is called
 * only from bind, so every instance holds non-null views taken from one root.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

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

/**
 * Instances do not change after bind builds them, and the public final fields give direct access
 * to the child views without repeated lookups.
 */
public final class FragmentOrderWorldlinePaymentBinding implements ViewBinding {
  /**
   * This is the object bind received, cast to ConstraintLayout, and getRoot returns it so the host
   * can display or attach the whole screen.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final View toolbarDropShadow;

  @NonNull
  public final CustomFontTextView toolbarHeader;

  @NonNull
  public final Space toolbarHeight;

  @NonNull
  public final WebView webView;

  private FragmentOrderWorldlinePaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline marginContentTop, @NonNull View toolbarBackground,
      @NonNull View toolbarDropShadow, @NonNull CustomFontTextView toolbarHeader,
      @NonNull Space toolbarHeight, @NonNull WebView webView) {
    this.rootView = rootView;
    this.marginContentTop = marginContentTop;
    this.toolbarBackground = toolbarBackground;
    this.toolbarDropShadow = toolbarDropShadow;
    this.toolbarHeader = toolbarHeader;
    this.toolbarHeight = toolbarHeight;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentOrderWorldlinePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderWorldlinePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attachment is
    // left to the check below, so bind always sees the same root whether or not it is attached.
    View root = inflater.inflate(LayoutIds.fragment_order_worldline_payment, parent, false);
    // If the flag is true and the parent is null, addView fails, so callers that ask for
    // attachment must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderWorldlinePaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that was not found, so
    // reaching the return means all six views exist.
    missingId: {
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

      id = ResourceIds.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentOrderWorldlinePaymentBinding((ConstraintLayout) rootView, marginContentTop,
          toolbarBackground, toolbarDropShadow, toolbarHeader, toolbarHeight, webView);
    }
    // For example, if web_view is absent, id still holds its value here, and the message ends with
    // its full name of the form package:id/web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
