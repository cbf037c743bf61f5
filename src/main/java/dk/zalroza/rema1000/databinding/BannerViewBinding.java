/*
 * Holds typed references to the four banner views, but it has no standalone root of its own.
 * inflate adds the banner_view layout's contents straight into a caller-supplied parent, and bind
 * then searches that parent, so the parent becomes the root returned by getRoot. The fields are
 * found by id under that root in declaration order and stored once by the private constructor.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class BannerViewBinding implements ViewBinding {
  /**
   * Typed as View, not a specific layout class, since it is whatever container the caller gave to
   * inflate or bind, and no cast is applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView bannerBackground;

  @NonNull
  public final AppCompatImageButton bannerClose;

  @NonNull
  public final CustomFontTextView bannerSubtitle;

  @NonNull
  public final CustomFontTextView bannerTitle;

  private BannerViewBinding(@NonNull View rootView,
      @NonNull ShapeableImageView bannerBackground,
      @NonNull AppCompatImageButton bannerClose, @NonNull CustomFontTextView bannerSubtitle,
      @NonNull CustomFontTextView bannerTitle) {
    this.rootView = rootView;
    this.bannerBackground = bannerBackground;
    this.bannerClose = bannerClose;
    this.bannerSubtitle = bannerSubtitle;
    this.bannerTitle = bannerTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out, so the message names only that view; a missing background
    // hides whether the close button is present.
    missingId: {
      id = ResourceIds.banner_background;
      ShapeableImageView bannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (bannerBackground == null) {
        break missingId;
      }

      id = ResourceIds.banner_close;
      AppCompatImageButton bannerClose = ViewBindings.findChildViewById(rootView, id);
      if (bannerClose == null) {
        break missingId;
      }

      id = ResourceIds.banner_subtitle;
      CustomFontTextView bannerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.banner_title;
      CustomFontTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      return new BannerViewBinding(rootView, bannerBackground, bannerClose, bannerSubtitle,
          bannerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly despite the NonNull annotation, so a null parent fails here with a named
    // message before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so there is no
    // attachToParent choice and no separate root view.
    inflater.inflate(LayoutIds.banner_view, parent);
    // Binding the parent rather than the inflater's result means the lookup also searches any
    // children the parent already held, so an earlier child with the same id would be the one
    // bound.
    return bind(parent);
  }
}
