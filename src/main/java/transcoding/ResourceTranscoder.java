package transcoding;

import com.bumptech.glide.load.engine.Resource;

import cache.options.Options;

/**
 * Turns a resource of one type into a resource of another type.
 */
public interface ResourceTranscoder {
  Resource transcode(Resource toTranscode, Options options);
}
