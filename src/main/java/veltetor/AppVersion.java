package veltetor;

import kotlin.KotlinVersion;

/**
 * Non-instantiable holder; getVersion builds a new KotlinVersion 1.9.24 on every call.
 */
final class AppVersion {
    public static final AppVersion INSTANCE = new AppVersion();

    private AppVersion() {
    }

    public static KotlinVersion getVersion() {
        return new KotlinVersion(1, 9, 24);
    }
}
