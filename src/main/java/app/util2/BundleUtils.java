/*
 * Reads a Serializable from a Bundle and returns null for a null Bundle. From API 33 (Tiramisu) on
 * it uses the class-checked getSerializable overload, and before that the untyped one.
 */
package app.util2;

import android.os.Build;
import android.os.Bundle;

import java.io.Serializable;

public abstract class BundleUtils {

    public static Serializable getSerializableCompat(Bundle arguments, String key, Class clazz) {
        if (arguments == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return arguments.getSerializable(key, clazz);
        } else {
            return arguments.getSerializable(key);
        }
    }
}
