/*
 * Copies the GIF drawable's backing byte buffer into a new byte array and returns it wrapped as a
 * resource.
 */
package transcoding;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.ByteBuffer;

import cache.options.Options;

import resource.ByteArrayResource;

import com.bumptech.glide.util.ByteBufferUtil;

/** An {@link ResourceTranscoder} that converts {@link GifDrawable}s into byte arrays. */
public class GifDrawableTranscoder implements ResourceTranscoder {

  @Override
  public Resource transcode(Resource input, Options options) {
    // The input must hold a GifDrawable; any other content fails the cast.
    ByteBuffer byteBuffer = ((GifDrawable) input.get()).getBuffer();
    return new ByteArrayResource(ByteBufferUtil.toBytes(byteBuffer));
  }
}
