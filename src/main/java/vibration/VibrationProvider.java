/*
 * Vibrates the device once for a given number of milliseconds through the system vibrator service.
 */
package vibration;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Short haptic feedback, e.g. when the scanner accepts a barcode. Needs the VIBRATE permission.
 */
public class VibrationProvider {

    private final Context context;

    public VibrationProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public void vibrate() {
        // The default pulse is 100 ms.
        vibrate(100L);
    }

    public void vibrate(long ms) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (v == null || !v.hasVibrator()) {
            return;
        }
        // API 26 and later use a one-shot effect at the default amplitude; older versions use the
        // plain duration call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(ms);
        }
    }
}
