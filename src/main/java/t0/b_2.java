package t0;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

public abstract class b_2 {

    private static Boolean b;

    private static Context a;

    public static synchronized boolean a(final Context context) {
        final Context applicationContext = context.getApplicationContext();

        // The cache is keyed on the identity of the application context, so any context of the
        // same application reuses the stored answer.
        if (a != null && b != null && a == applicationContext) {
            return b;
        }

        // Cleared before recomputing, so a lookup that throws does not leave a result paired with
        // an old context.
        b = null;

        if (PlatformVersion.isAtLeastO()) {
            b = applicationContext.getPackageManager().isInstantApp();
        } else {
            try {
                // Finding this runtime class on the class loader is taken to mean the app runs as
                // an instant app.
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                b = true;
            } catch (final ClassNotFoundException ignored) {
                b = false;
            }
        }

        a = applicationContext;

        return b;
    }
}
