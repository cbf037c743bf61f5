/*
 * Six array resource ids from R for onboarding content, subtitle and title, each with a _web
 * variant. The fields hold ids only; reading an array needs a context and its Resources.
 */
package app.resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class ThemeAttrsStandard {
    public static int belbetor_onboarding_content = R.array.belbetor_onboarding_content;
    public static int belbetor_onboarding_content_web = R.array.belbetor_onboarding_content_web;
    public static int belbetor_onboarding_subtitle = R.array.belbetor_onboarding_subtitle;
    public static int belbetor_onboarding_subtitle_web = R.array.belbetor_onboarding_subtitle_web;
    public static int belbetor_onboarding_title = R.array.belbetor_onboarding_title;
    public static int belbetor_onboarding_title_web = R.array.belbetor_onboarding_title_web;
}
