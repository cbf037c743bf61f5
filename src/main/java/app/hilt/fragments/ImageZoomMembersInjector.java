/*
 * Static helpers that assign the two injected ImageLoader.Loader instances to ImageZoomFragment's
 * package-visible fields; loadImage later chooses between them by URL type.
 */
package app.hilt.fragments;

import dk.zalroza.rema1000.view.image.ImageLoader;

import dagger.MembersInjector;

public abstract class ImageZoomMembersInjector implements MembersInjector {
    public static void injectAbsoluteLoader(ImageZoomFragment instance, ImageLoader.Loader absoluteLoader) {
        instance.absoluteLoader = absoluteLoader;
    }

    public static void injectRelativeLoader(ImageZoomFragment instance, ImageLoader.Loader relativeLoader) {
        instance.relativeLoader = relativeLoader;
    }
}
