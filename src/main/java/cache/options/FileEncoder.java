/*
 * Writes a data object to a file using options, returning a boolean.
 */
package cache.options;

import androidx.annotation.NonNull;

import java.io.File;

public interface FileEncoder {
    boolean encode(@NonNull Object data, @NonNull File file, @NonNull Options options);
}
