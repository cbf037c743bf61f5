package ui;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps the screen on while a code is shown for scanning at the till.
 */
public class ScreenAwakeLock {

    public void acquire(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void release(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
