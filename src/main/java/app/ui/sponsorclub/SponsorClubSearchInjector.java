/*
 * Static setters that injection code uses to fill the two package-private dependency fields of
 * SponsorClubSearchFragment before its view is created.
 */
package app.ui.sponsorclub;

import language.LanguageCenter;

import dk.zalroza.rema1000.data.control.SponsorClubControl;

import dagger.MembersInjector;

public abstract class SponsorClubSearchInjector implements MembersInjector {

    /**
     * Each setter only assigns, with no validation or null check.
     */
    public static void injectResourceProvider(SponsorClubSearchFragment instance,
                                              LanguageCenter resourceProvider) {
        instance.resourceProvider = resourceProvider;
    }

    public static void injectSponsorClubControl(SponsorClubSearchFragment instance,
                                                SponsorClubControl sponsorClubControl) {
        instance.sponsorClubControl = sponsorClubControl;
    }
}
