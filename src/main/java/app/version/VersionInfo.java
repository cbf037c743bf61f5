package app.version;

import java.util.List;

import n7.o_2;

/**
 * Only VersionInfo.getSupportedVersions exposes this list.
 */
public abstract class VersionInfo {

    private static final List supportedVersions = o_2.d(
            "1.0.0"
    );

    /**
     * Returns the same list instance on every call, so all callers share it.
     */
    public static final List getSupportedVersions() {
        return supportedVersions;
    }
}
