package imagezoom;

import app.images.ImageZoomParams;

/**
 * A screen that can open the image zoom for one of its pages.
 */
public interface ImageZoomHost {
    void showImage(ImageZoomParams params);
}
