/*
 * Injection entry point that fills SponsorClubCancelFragment's dependency fields.
 */
package app.ui.sponsorclub;

public interface SponsorClubCancelComponent {
    void inject(SponsorClubCancelFragment injectable);
}
