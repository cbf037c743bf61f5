/*
 * Toggles the light status bar and light navigation bar appearance flags on an activity's decor
 * view or on a given view, changing only the targeted bit.
 */
package app.ui;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public abstract class SystemUiFlags {
    public static void setLightNavigationBar(Activity activity, boolean isLight) {
        setLightNavigationBar(activity.getWindow().getDecorView(), isLight);
    }

    public static void setLightStatusBar(Activity activity, boolean isLight) {
        setLightStatusBar(activity.getWindow().getDecorView(), isLight);
    }

    public static void setLightNavigationBar(View view, boolean isLight) {
        // The light navigation bar flag exists only from Android O, so older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setSystemUiFlag(view, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, isLight);
        }
    }

    public static void setLightStatusBar(View view, boolean isLight) {
        setSystemUiFlag(view, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, isLight);
    }

    private static void setSystemUiFlag(View view, int flag, boolean enable) {
        int flags = view.getSystemUiVisibility();
        // OR sets the bit and AND with its complement clears it, so every other visibility flag
        // keeps its value.
        view.setSystemUiVisibility(enable ? flags | flag : flags & ~flag);
    }
}
