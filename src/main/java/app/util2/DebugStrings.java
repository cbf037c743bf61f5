/*
 * Debug-print helpers for intents, bundles, collections and arrays. As written, every method
 * returns an empty string whatever its input, and bundleToString delegates to bundleToStringDepth
 * with depth 0.
 */
package app.util2;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.Collection;

public abstract class DebugStrings {

    public static String intentToString(@Nullable Intent intent) {
        return "";
    }

    public static String bundleToString(@Nullable Bundle bundle) {
        return bundleToStringDepth(bundle, 0);
    }

    public static String bundleToStringDepth(@Nullable Bundle bundle, int depth) {
        return "";
    }

    public static String collectionToString(Collection collection) {
        return "";
    }

    public static String arrayToString(Object[] array) {
        return "";
    }
}
