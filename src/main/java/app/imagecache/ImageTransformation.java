package app.imagecache;

import android.graphics.Bitmap;

/**
 * Transforms an image bitmap.
 */
public interface ImageTransformation {

    /**
     * The key identifying the transformation.
     */
    String key();

    /**
     * The method that will transform the input bitmap image.
     */
    Bitmap transform(Bitmap bitmap);
}
