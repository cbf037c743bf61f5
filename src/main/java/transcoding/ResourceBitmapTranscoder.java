/*
 * Wraps an incoming bitmap resource as a lazily built bitmap drawable resource, using the
 * Resources checked at construction.
 */
package transcoding;

import android.content.res.Resources;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.load.engine.Resource;

import cache.options.Options;

import com.bumptech.glide.util.Preconditions;

public class ResourceBitmapTranscoder implements ResourceTranscoder {
  private final Resources resources;

  public ResourceBitmapTranscoder(Resources resources) {
    // A null Resources fails here at construction instead of at the first transcode call.
    this.resources = Preconditions.checkNotNull(resources);
  }

  @Override
  public Resource transcode(Resource input, Options options) {
    return LazyBitmapDrawableResource.obtain(resources, input);
  }
}
