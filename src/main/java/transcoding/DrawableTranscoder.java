/*
 * Picks a transcoder by the drawable's runtime type. A bitmap drawable has its bitmap rewrapped as
 * a pooled bitmap resource and sent to the bitmap transcoder. A GIF drawable goes to the GIF
 * transcoder as it is, and any other drawable yields null.
 */
package transcoding;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import cache.options.Options;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** An {@link ResourceTranscoder} that converts {@link android.graphics.drawable.Drawable}s. */
public final class DrawableTranscoder implements ResourceTranscoder {
  private final BitmapPool bitmapPool;
  private final ResourceTranscoder bitmapTranscoder;
  private final ResourceTranscoder gifTranscoder;

  public DrawableTranscoder(
      BitmapPool bitmapPool,
      ResourceTranscoder bitmapTranscoder,
      ResourceTranscoder gifTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.gifTranscoder = gifTranscoder;
  }

  // Hands the resource on unchanged to the GIF transcoder.
  private static Resource asGifResource(Resource resource) {
    return resource;
  }

  @Override
  public Resource transcode(Resource input, Options options) {
    // The input must hold a Drawable, or the cast throws ClassCastException.
    Drawable drawable = (Drawable) input.get();
    if (drawable instanceof BitmapDrawable) {
      BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
      // A new resource is built around the same Bitmap together with the pool, so the bitmap
      // transcoder receives a bitmap resource rather than the drawable.
      Resource bitmapResource =
          BitmapResource.obtain(bitmapDrawable.getBitmap(), bitmapPool);
      return bitmapTranscoder.transcode(bitmapResource, options);
    } else if (drawable instanceof GifDrawable) {
      return gifTranscoder.transcode(asGifResource(input), options);
    } else {
      // Callers must handle null for drawables that are neither bitmap drawables nor GIF
      // drawables.
      return null;
    }
  }
}
