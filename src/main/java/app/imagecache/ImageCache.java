package app.imagecache;

import android.graphics.Bitmap;

/**
 * Cache of bitmaps keyed by id.
 */
public interface ImageCache {
    /**
     * These report capacity and current fill, in whatever unit the implementation counts entries.
     */
    int maxSize();
    int size();

    /**
     * Puts the supplied image into the cache.
     */
    void put(String id, Bitmap bitmap);

    /**
     * Gets an image from the cache.
     */
    Bitmap get(String id);
}
