/*
 * Encodes text into a ZXing bit matrix and paints each module into a bitmap; generate defers that
 * render into a Single.
 */
package app.qr;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Renders a QR code of the given text as a square bitmap, off the main thread.
 */
public class QrCodeGenerator {

    public Single<Bitmap> generate(String content, int size) {
        // Nothing runs until subscription, an encode exception reaches onError, and the bitmap
        // arrives on the Android main thread.
        return Single.fromCallable(() -> render(content, size))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static Bitmap render(String content, int size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        // The bitmap is sized from the matrix rather than from size, since ZXing may return a
        // larger matrix than requested.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
