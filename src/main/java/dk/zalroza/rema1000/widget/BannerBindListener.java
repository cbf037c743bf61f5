/*
 * Callback through which a BannerView is handed to an implementer for binding.
 */
package dk.zalroza.rema1000.widget;

public interface BannerBindListener {
    void bindBanner(BannerView bannerView);
}
