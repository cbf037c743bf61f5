/*
 * Static setters that write an image loader and a store control into a StoreDetailsFragment's
 * fields; the class keeps no state of its own.
 */
package app.stores.ui;

import dk.zalroza.rema1000.data.control.StoreControl;
import dk.zalroza.rema1000.view.image.ImageLoader;
import dagger.MembersInjector;

public abstract class ImageStoreBinder implements MembersInjector {

    public static void setImageLoader(StoreDetailsFragment fragment, ImageLoader.Loader loader) {
        fragment.imageLoader = loader;
    }

    public static void setStoreControl(StoreDetailsFragment fragment, StoreControl storeControl) {
        fragment.storeControl = storeControl;
    }
}
