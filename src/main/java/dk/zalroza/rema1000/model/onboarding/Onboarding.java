package dk.zalroza.rema1000.model.onboarding;

import dk.zalroza.rema1000.analytics.Analytics;

import java.io.Serializable;
import java.util.List;

/**
 * Video onboarding shown in a given situation, with configurable pages.
 */
public class Onboarding implements Serializable {

    /**
     * Category names and video file names for the two onboarding flows: delivery signup, and first
     * customer order or first delivery job.
     */
    public final static String CATEGORY_DELIVERY_SIGNUP = "Onboarding Delivery Signup";
    public final static String VIDEO_URL_DELIVERY = "vigo-onboarding_bud.mp4";
    public final static String CATEGORY_FIRST_DELIVERY_JOB = "Onboarding First Delivery Job";
    public final static String CATEGORY_FIRST_CUSTOMER_ORDER = "Onboarding First Customer Order";
    public final static String VIDEO_URL_CUSTOMER = "vigo-onboarding_kunde.mp4";

    /**
     * One page of text. bullets is a single string, not a list.
     */
    public static class Page implements Serializable {
        public final String title, subtitle, bullets;

        public Page(String title, String subtitle, String bullets) {
            this.title = title;
            this.subtitle = subtitle;
            this.bullets = bullets;
        }
    }

    // category name of this onboarding
    public final String category;

    // video source, given either as a url or as a resource
    public final String videoUrl;
    /**
     * Either this or videoUrl gives the video source.
     */
    public final int videoResource;

    // list of onboarding pages
    public final List<Page> pages;

    // flags to control whether the onboarding is skippable and/or closeable
    public final boolean skippable, closeable;

    public final Analytics.Screen screen;

    public Onboarding(String category,
                      String videoUrl,
                      int videoResource,
                      List<Page> pages,
                      boolean skippable,
                      boolean closable,
                      Analytics.Screen screen) {
        this.category = category;
        this.videoUrl = videoUrl;
        this.videoResource = videoResource;
        this.pages = pages;
        this.skippable = skippable;
        // The constructor parameter is spelled "closable" but fills the closeable field.
        this.closeable = closable;
        this.screen = screen;
    }
}
