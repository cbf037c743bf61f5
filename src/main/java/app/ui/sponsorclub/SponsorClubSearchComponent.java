/*
 * Injection entry point that fills SponsorClubSearchFragment's dependency fields.
 */
package app.ui.sponsorclub;

public interface SponsorClubSearchComponent {
    void inject(SponsorClubSearchFragment injectable);
}
