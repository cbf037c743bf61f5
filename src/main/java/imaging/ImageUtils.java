package imaging;

import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Converts camera frames (YUV_420_888) to ARGB pixels.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Fills out (width * height ARGB pixels) from the image's Y, U and V planes and returns it.
     * yBuffer may hold a reusable copy of the Y plane; when null or too small a new one is made.
     */
    public static int[] convertImageToBitmap(Image image, int[] out, byte[] yBuffer) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer y = planes[0].getBuffer();
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        int yRowStride = planes[0].getRowStride();
        int uvRowStride = planes[1].getRowStride();
        int uvPixelStride = planes[1].getPixelStride();
        if (yBuffer == null || yBuffer.length < y.remaining()) {
            yBuffer = new byte[y.remaining()];
        }
        y.get(yBuffer, 0, y.remaining());
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int uvIndex = (row >> 1) * uvRowStride + (col >> 1) * uvPixelStride;
                out[row * width + col] = yuvToArgb(yBuffer[row * yRowStride + col] & 0xff,
                        u.get(uvIndex) & 0xff, v.get(uvIndex) & 0xff);
            }
        }
        return out;
    }

    private static int yuvToArgb(int y, int u, int v) {
        u -= 128;
        v -= 128;
        int r = clamp(y + (int) (1.402f * v));
        int g = clamp(y - (int) (0.344f * u + 0.714f * v));
        int b = clamp(y + (int) (1.772f * u));
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
