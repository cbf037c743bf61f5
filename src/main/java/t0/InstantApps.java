/*
 * Reports whether the app runs as an instant app, caching the answer for the last application
 * context seen; synchronized so callers see one cached pair.
 */
package t0;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

public abstract class InstantApps {

    private static Boolean cachedResult;

    private static Context cachedContext;

    public static synchronized boolean isInstantApp(final Context context) {
        final Context applicationContext = context.getApplicationContext();

        // Reuses the cache only for the same application context instance.
        if (cachedContext != null && cachedResult != null && cachedContext == applicationContext) {
            return cachedResult;
        }

        // Cleared first, so an exception below leaves a null result and the next call recomputes.
        cachedResult = null;

        if (PlatformVersion.isAtLeastO()) {
            cachedResult = applicationContext.getPackageManager().isInstantApp();
        } else {
            try {
                // Before Android O, loading this runtime class succeeding is the signal.
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedResult = true;
            } catch (final ClassNotFoundException ignored) {
                cachedResult = false;
            }
        }

        // Stored only after a result exists, keeping the context and result pair consistent.
        cachedContext = applicationContext;

        return cachedResult;
    }
}
