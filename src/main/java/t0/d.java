package t0;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.android.gms.common.util.PlatformVersion;

public class d {
    protected final Context a;

    public d(final Context context) {
        this.a = context;
    }

    public int a(String permission) {
        // Outside an incoming IPC call, this checks this app's own permissions.
        return a.checkCallingOrSelfPermission(permission);
    }

    /**
     * Returns true only if packageName belongs to uid.
     */
    public final boolean g(final int uid, final String packageName) {
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                final AppOpsManager appOps = (AppOpsManager) a.getSystemService(Context.APP_OPS_SERVICE);

                if (appOps == null) {
                    // Only SecurityException is caught, so this exception reaches the caller.
                    throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }

                // checkPackage throws SecurityException when the package does not belong to uid;
                // that case becomes false.
                appOps.checkPackage(uid, packageName);
                return true;
            } catch (final SecurityException ignored) {
                return false;
            }
        }

        final String[] packages = a.getPackageManager().getPackagesForUid(uid);

        // A null packageName, or a uid with no packages, is never a match.
        if (packageName == null || packages == null) {
            return false;
        }

        for (final String packageListName : packages) {
            if (packageName.equals(packageListName)) {
                return true;
            }
        }

        return false;
    }

    public boolean f() {
        // A call from this process uses the cached check for this app.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantApps.isInstantApp(a);
        }

        if (PlatformVersion.isAtLeastO()) {
            final String instantAppPackageName = a.getPackageManager().getNameForUid(Binder.getCallingUid());
            // If no name is found for the calling uid, the caller is treated as not an instant
            // app.
            if (instantAppPackageName != null) {
                return a.getPackageManager().isInstantApp(instantAppPackageName);
            }
        }

        return false;
    }

    public int b(final String permission, final String pkgName) {
        return a.getPackageManager().checkPermission(permission, pkgName);
    }

    public ApplicationInfo c(final String packageName, final int flags) throws PackageManager.NameNotFoundException {
        return a.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public CharSequence d(final String packageName) throws PackageManager.NameNotFoundException {
        // Looks up the info with flags 0 first, so an unknown package throws
        // NameNotFoundException.
        return a.getPackageManager().getApplicationLabel(a.getPackageManager().getApplicationInfo(packageName, 0));
    }

    public PackageInfo e(final String packageName, final int flags) throws PackageManager.NameNotFoundException {
        return a.getPackageManager().getPackageInfo(packageName, flags);
    }
}
