/*
 * Integer resource ids from R, one static field each, so callers can name them without importing
 * R. The fields hold ids, not the configured numbers; reading the number itself needs
 * Resources.getInteger with a context.
 */
package app.resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class IntRes {
    /**
     * The number behind each id can change with the device configuration.
     */
    public static int PHOTO_SIZE = R.integer.PHOTO_SIZE;
    public static int animDuration = R.integer.animDuration;
    public static int banner_image_size = R.integer.banner_image_size;
    public static int gridColumns = R.integer.gridColumns;
    public static int imageSizeExtraLarge = R.integer.imageSizeExtraLarge;
    public static int imageSizeLarge = R.integer.imageSizeLarge;
    public static int imageSizeMedium = R.integer.imageSizeMedium;
    public static int imageSizeSmall = R.integer.imageSizeSmall;
    public static int label_grid_span_count = R.integer.label_grid_span_count;
    public static int share_grid_span_count = R.integer.share_grid_span_count;
    public static int supportWidgetAnimDuration = R.integer.supportWidgetAnimDuration;
}
