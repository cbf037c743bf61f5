package dk.zalroza.rema1000.widget;

import dk.zalroza.rema1000.view.image.ImageLoader;

import injection.Injector;

public abstract class BannerViewInjector implements Injector {

    /**
     * Sets BannerView.imageRequest, which showCampaign uses for image loading.
     */
    public static void injectImageRequest(final BannerView target, final ImageLoader.Loader value) {
        target.imageRequest = value;
    }
}
