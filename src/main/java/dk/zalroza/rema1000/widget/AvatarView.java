/*
 * Shows a circular avatar as one of three child views: a loaded photo, text initials or a drawable
 * resource, with each show method hiding the other two. The oval GradientDrawable set as the
 * background supplies the circle colour. The border width is applied as equal margins on all three
 * children, so that colour shows as a ring around them. Photo loads go through the image loader,
 * and their subscriptions are kept in a composite that is cleared when the view leaves the window.
 */
package dk.zalroza.rema1000.widget;

import app.resources.DimenRes;
import app.resources.LayoutIds;
import app.resources.StyleableIds;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import app.util2.AvatarUtils;

import dk.zalroza.rema1000.databinding.LayoutAvatarBinding;
import dk.zalroza.rema1000.view.image.Backgrounds;
import dk.zalroza.rema1000.view.image.ImageLoader;
import dk.zalroza.rema1000.view.image.OvershootAnimation;
import dk.zalroza.rema1000.view.image.Sizes;
import dk.zalroza.rema1000.view.image.UriRequest;

import view.ThemedResources;

public class AvatarView extends InjectableFrameLayout implements ThemedResources {
  /**
   * Holds the subscriptions of pending photo loads so onDetachedFromWindow can stop them.
   */
  private final
  CompositeDisposable disposables = new CompositeDisposable();
  private final LayoutAvatarBinding binding;
  private final GradientDrawable backgroundDrawable;
  /**
   * Not assigned in this class; it must be set before setPhoto is called.
   */
  ImageLoader imageLoader;
  ImageLoader.Loader imageLoadOptions;

  public AvatarView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The layout is inflated into this view before binding, since bind looks the child views up
    // inside it.
    View.inflate(context, LayoutIds.layout_avatar, this);
    binding = LayoutAvatarBinding.bind(this);
    backgroundDrawable = new GradientDrawable();
    backgroundDrawable.setShape(GradientDrawable.OVAL);
    // The drawable must exist before the attribute block below, because setBackgroundColor writes
    // into it rather than replacing the background.
    setBackground(backgroundDrawable);
    setElevation(getDimension(DimenRes.avatar_elevation));
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.AvatarView);
      // Missing attributes default to 0, which gives no border and a fully transparent circle.
      setBorderWidth(typedArray.getDimensionPixelSize(StyleableIds.AvatarView_borderWidth, 0));
      setBackgroundColor(typedArray.getColor(StyleableIds.AvatarView_backgroundColor, 0));
      typedArray.recycle();
    }
  }

  /**
   * Builds fresh options for each photo load from the avatar image dimension, the default
   * background and the overshoot animation, with the last two arguments left null.
   */
  private ImageLoader.Options buildImageLoadRequest() {
    return new ImageLoader.Options(
        new Sizes.DimenSize(DimenRes.avatar_image_size),
        Backgrounds.INSTANCE.getDefaultBackground(),
        OvershootAnimation.INSTANCE,
        null,
        null
    );
  }

  private void hideAllViews() {
    binding.avatarInitials.setVisibility(View.GONE);
    // The photo view is only made invisible, so its size still counts in layout
    binding.avatarPhoto.setVisibility(View.INVISIBLE);
    binding.avatarDrawable.setVisibility(View.GONE);
  }

  private void setViewMargins(View view, int border) {
    // Assumes the child sits in a FrameLayout; any other layout params would fail this cast.
    ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
    layoutParams.setMargins(border, border, border, border);
    view.setLayoutParams(layoutParams);
  }

  public void setPhoto(Uri uri) {
    hideAllViews();
    disposables.add(imageLoader
        .load(binding.avatarPhoto, UriRequest.create(uri), buildImageLoadRequest())
        .subscribe()
    );
  }

  public void showInitials(String name, Integer drawableRes) {
    binding.avatarInitials.setVisibility(View.VISIBLE);
    binding.avatarPhoto.setVisibility(View.GONE);
    binding.avatarDrawable.setVisibility(View.GONE);

    String initials = AvatarUtils.initialsOf(name);
    binding.avatarInitials.setText(initials);
    // An explicit background resource wins; otherwise AvatarUtils picks one from the name.
    if (drawableRes != null) {
      binding.avatarInitials.setBackgroundResource(drawableRes);
    } else {
      binding.avatarInitials.setBackgroundResource(AvatarUtils.avatarColorFor(name));
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // clear rather than dispose leaves the composite usable, so photos can be loaded again if the
    // view is reattached.
    disposables.clear();
    super.onDetachedFromWindow();
  }

  @Override
  public void setBackgroundColor(@ColorInt int color) {
    // Overridden to recolour the oval drawable, because the default View behaviour would replace
    // the background and lose the circle shape.
    backgroundDrawable.setColor(color);
  }

  /**
   * Example: a border of 4 px insets each child by 4 px on every side, leaving a 4 px ring of the
   * background colour visible.
   */
  public void setBorderWidth(int border) {
    setViewMargins(binding.avatarInitials, border);
    setViewMargins(binding.avatarPhoto, border);
    setViewMargins(binding.avatarDrawable, border);
  }

  public void setDrawable(@DrawableRes int drawableResId) {
    binding.avatarPhoto.setVisibility(View.GONE);
    binding.avatarInitials.setVisibility(View.GONE);
    binding.avatarDrawable.setVisibility(View.VISIBLE);
    binding.avatarDrawable.setImageResource(drawableResId);
  }

  /**
   * Uses the colour that AvatarUtils picks from the name, because no background resource is
   * passed.
   */
  public void setInitials(String name) {
    showInitials(name, null);
  }
}
