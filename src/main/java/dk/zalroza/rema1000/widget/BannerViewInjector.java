/*
 * Dagger members-injection helper that writes the image loader into BannerView's package-visible
 * imageRequest field.
 */
package dk.zalroza.rema1000.widget;

import dk.zalroza.rema1000.view.image.ImageLoader;

import dagger.MembersInjector;

public abstract class BannerViewInjector implements MembersInjector {

    public static void injectImageRequest(final BannerView target, final ImageLoader.Loader value) {
        target.imageRequest = value;
    }
}
