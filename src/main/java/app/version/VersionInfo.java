/*
 * Holds a fixed list of supported version strings; every call returns the same shared list.
 */
package app.version;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class VersionInfo {

    private static final List supportedVersions = CollectionsKt.listOf(
            "1.0.0"
    );

    public static final List getSupportedVersions() {
        return supportedVersions;
    }
}
