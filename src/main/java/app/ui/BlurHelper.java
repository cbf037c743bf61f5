/*
 * Captures a view into a bitmap on the calling thread, then downscales and blurs it with a
 * RenderScript intrinsic inside an AsyncTask and hands the result to a callback on the main
 * thread. Static state is shared across calls: blurTask holds the latest pending task so that a
 * new request cancels it, and startTime, set by blurAsync, times the log lines until blurBitmap
 * resets it to 0.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import logging.Logger;

public abstract class BlurHelper {
    /**
     * Latest task started by blurAsync; the task clears it from onPostExecute once its result has
     * been delivered.
     */
    private static AsyncTask blurTask;
    private static long startTime;

    static void setBlurTask(AsyncTask task) {
        BlurHelper.blurTask = task;
    }

    /**
     * Recycles src, so callers must not touch it afterwards, and the result stays at quarter size,
     * e.g. 1080x1920 becomes 270x480. Each side must be at least 2 px, since Math.round(1 * 0.25)
     * gives 0 and Bitmap rejects a zero size.
     */
    public static Bitmap blurBitmap(Context context, Bitmap src) {
        // downscale to a quarter of the size before blurring
        final float scale = 0.25F;

        int scaledWidth = Math.round(src.getWidth() * scale);
        int scaledHeight = Math.round(src.getHeight() * scale);

        Logger.d("Blurring...");
        Bitmap scaled = Bitmap.createScaledBitmap(src, scaledWidth, scaledHeight, false);
        Logger.d("createScaled done. Time: %d ms", System.currentTimeMillis() - startTime);
        src.recycle();

        Bitmap output = Bitmap.createBitmap(scaled);
        RenderScript rs = RenderScript.create(context);
        Logger.d("RS INIT done. Time: %d ms", System.currentTimeMillis() - startTime);

        Allocation input = Allocation.createFromBitmap(rs, scaled);
        Allocation out = Allocation.createFromBitmap(rs, output);

        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // ScriptIntrinsicBlur accepts radii above 0 up to 25.
        final float radius = 16.0F;

        script.setRadius(radius);
        script.setInput(input);
        script.forEach(out);
        scaled.recycle();

        out.copyTo(output);
        // The RenderScript context is destroyed only after the result has been copied out of its
        // allocation.
        rs.destroy();

        Logger.d("Blurring done. Time: %d ms", System.currentTimeMillis() - startTime);
        startTime = 0;
        return output;
    }

    public static void blurAsync(View source, BlurCallback callback) {
        startTime = System.currentTimeMillis();

        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so only the newest
        // request reaches its callback.
        if (blurTask != null) {
            blurTask.cancel(true);
        }

        Context context = source.getContext();
        Bitmap screenshot = captureView(source);

        AsyncTask<Void, Void, Bitmap> am =
                new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                return blurBitmap(context, screenshot);
            }

            @Override
            protected void onPostExecute(Bitmap bitmapAsync) {
                super.onPostExecute(bitmapAsync);
                Logger.d("blur done post");
                callback.onBlurred(bitmapAsync);
                BlurHelper.setBlurTask(null);
            }
        };
        am.execute();
        blurTask = am;
    }

    private static Bitmap captureView(View v) {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }

        Logger.d("Creating screenshot...");
        Bitmap screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        v.draw(canvas);

        Logger.d("Screenshot created. Time: %d ms", System.currentTimeMillis() - startTime);

        return screenshot;
    }

    public interface BlurCallback {
        void onBlurred(Bitmap bitmap);
    }
}
