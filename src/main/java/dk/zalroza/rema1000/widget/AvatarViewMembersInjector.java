/*
 * Static setters that write an AvatarView's image loader and load options straight into its
 * fields, so those fields must be reachable from this package; the class itself is abstract and
 * never instantiated here.
 */
package dk.zalroza.rema1000.widget;

import dk.zalroza.rema1000.view.image.ImageLoader;

import dagger.MembersInjector;

public abstract class AvatarViewMembersInjector implements
        MembersInjector {

    public static void setImageLoader(AvatarView target,
            ImageLoader imageLoader) {
        target.imageLoader = imageLoader;
    }

    public static void setImageLoadOptions(AvatarView target,
            ImageLoader.Loader imageLoadOptions) {
        target.imageLoadOptions = imageLoadOptions;
    }
}
