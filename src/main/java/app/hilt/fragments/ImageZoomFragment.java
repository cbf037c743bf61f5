/*
 * Zoom screen that loads a remote image into the zoom view. It picks an absolute-URL or a
 * relative-URL loader depending on which URL key the arguments carry. createArguments packs the
 * origin geometry, a placeholder bitmap and a relative URL.
 */
package app.hilt.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import app.images.ImageZoomParams;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.view.image.Backgrounds;
import dk.zalroza.rema1000.view.image.ImageAnimations;
import dk.zalroza.rema1000.view.image.ImageLoader;
import dk.zalroza.rema1000.view.image.Sizes;

import logging.Logger;

public class ImageZoomFragment extends HiltFragmentBase {
    /**
     * Writes the same origin_position, origin_size and temp_bitmap keys that
     * ZoomFragment.createArguments writes, plus the relative URL; the absolute URL key is not set
     * here.
     */
    public static Bundle createArguments(ImageZoomParams params) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("origin_position", params.originPosition);
        arguments.putParcelable("origin_size", params.originSize);
        arguments.putParcelable("temp_bitmap", params.tempBitmap);
        arguments.putString("image-url-relative", params.imageUrl);
        return arguments;
    }

    ImageLoader.Loader relativeLoader;
    ImageLoader.Loader absoluteLoader;

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.SHOP_IMAGE_ZOOM;
    }

    @Override
    protected void loadImage(ImageView image, Bitmap tempBitmap) {
        Bundle args = getSafeArguments();
        String urlAbsolute = args.getString("image-url-absolute");
        String urlRelative = args.getString("image-url-relative");
        // When present, the temp bitmap is wrapped as a drawable and passed in both placeholder
        // slots of the load options; with no bitmap, both are null.
        ImageLoader.Placeholder.DrawablePlaceholder placeholder = (tempBitmap != null)
                ? new ImageLoader.Placeholder.DrawablePlaceholder(new BitmapDrawable(getResources(), tempBitmap))
                : null;
        ImageLoader.Loader loader;
        String url;
        // The absolute URL wins when both keys exist; when neither exists, loading fails with an
        // IllegalStateException.
        if (urlAbsolute != null) {
            loader = absoluteLoader;
            url = urlAbsolute;
        } else if (urlRelative != null) {
            loader = relativeLoader;
            url = urlRelative;
        } else {
            throw new IllegalStateException("No url found. Please supply either ImageZoomFragment.ARG_IMAGE_URL_ABSOLUTE or ImageZoomFragment.ARG_IMAGE_URL_ABSOLUTE");
        }
        Logger.d("Loading image url: %s", url);
        // The requested pixel size is the view's current width, and the subscription is held in
        // disposables alongside the fragment's other subscriptions.
        disposables.add(loader.loadInto(image, url, new ImageLoader.Options(new Sizes.PixelSize(image.getWidth()), Backgrounds.EmptyBackground.INSTANCE, ImageAnimations.NONE, placeholder, placeholder)).subscribe());
    }
}
