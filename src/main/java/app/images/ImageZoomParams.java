package app.images;

import android.graphics.Bitmap;
import android.os.Parcelable;

/**
 * What ImageZoomFragment.createArguments needs to open a zoomed image: where the tapped image was,
 * its size, an optional bitmap shown while loading, and the image's relative url.
 */
public class ImageZoomParams {
    public final Parcelable originPosition;
    public final Parcelable originSize;
    public final Bitmap tempBitmap;
    public final String imageUrl;

    public ImageZoomParams(Parcelable originPosition, Parcelable originSize, Bitmap tempBitmap, String imageUrl) {
        this.originPosition = originPosition;
        this.originSize = originSize;
        this.tempBitmap = tempBitmap;
        this.imageUrl = imageUrl;
    }
}
