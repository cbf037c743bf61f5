/*
 * Wraps the Context and its PackageManager for permission lookups, package details, checks of
 * whether a uid owns a package name, and checks of whether the calling process is an instant app.
 * Most methods delegate directly. uidHasPackageName and isCallerInstantApp choose their path by
 * platform version, and isCallerInstantApp uses InstantApps for calls from this process.
 */
package t0;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.android.gms.common.util.PlatformVersion;

public class PackageManagerWrapper {
    protected final Context context;

    public PackageManagerWrapper(final Context context) {
        this.context = context;
    }

    /**
     * Checks the calling process, or this process when there is no incoming IPC.
     */
    public int checkCallingOrSelfPermission(String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }

    /**
     * On KitKat and later, AppOpsManager.checkPackage throws SecurityException when the uid does
     * not own the package, giving false; a missing service throws NullPointerException, which is
     * not caught.
     */
    public final boolean uidHasPackageName(final int uid, final String packageName) {
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                final AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

                if (appOps == null) {
                    throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }

                appOps.checkPackage(uid, packageName);
                return true;
            } catch (final SecurityException ignored) {
                return false;
            }
        }

        final String[] packages = context.getPackageManager().getPackagesForUid(uid);

        // A null name is only rejected on this pre-KitKat path, and a uid with no packages gives
        // false.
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

    public boolean isCallerInstantApp() {
        // A call from this same process uses the cached InstantApps check instead of a name
        // lookup.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantApps.isInstantApp(context);
        }

        if (PlatformVersion.isAtLeastO()) {
            // getNameForUid returns null for an unknown uid, which falls through to false, as do
            // all calls below Android O.
            final String instantAppPackageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (instantAppPackageName != null) {
                return context.getPackageManager().isInstantApp(instantAppPackageName);
            }
        }

        return false;
    }

    public int checkPermission(final String permission, final String pkgName) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the named package.
        return context.getPackageManager().checkPermission(permission, pkgName);
    }

    public ApplicationInfo getApplicationInfo(final String packageName, final int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public CharSequence getApplicationLabel(final String packageName) throws PackageManager.NameNotFoundException {
        // Looks up the ApplicationInfo with flags 0 first, so a missing package throws
        // NameNotFoundException.
        return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    public PackageInfo getPackageInfo(final String packageName, final int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }
}
