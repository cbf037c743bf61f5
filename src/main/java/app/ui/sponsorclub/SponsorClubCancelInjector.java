/*
 * Static setter that injection code uses to assign the SponsorClubControl field of a
 * SponsorClubCancelFragment, reaching the package-private field from the same package.
 */
package app.ui.sponsorclub;

import dk.zalroza.rema1000.data.control.SponsorClubControl;

import dagger.MembersInjector;

public abstract class SponsorClubCancelInjector implements MembersInjector {

    public static void injectSponsorClubControl(SponsorClubCancelFragment instance,
                                                SponsorClubControl sponsorClubControl) {
        instance.sponsorClubControl = sponsorClubControl;
    }
}
