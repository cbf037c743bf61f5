/*
 * Adds to file encoding a method that builds Glide load data from options.
 */
package cache.options;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.model.ModelLoader.LoadData;

public interface ModelLoader extends FileEncoder {
    LoadData buildLoader(@NonNull Options options);
}
