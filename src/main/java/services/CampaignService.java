/*
 * Declares campaign operations keyed by Campaign.Type: a refresh, dismissed and first-shown flags,
 * the campaign to open, and a stream of lists.
 */
package services;

import io.reactivex.Observable;
import dk.zalroza.rema1000.model.Campaign;
import java.util.List;

public interface CampaignService {

    void refresh();

    void markDismissed(Campaign campaign);

    void markFirstShown(Campaign campaign, boolean firstShown);

    Campaign getCampaignToOpen(Campaign.Type type);

    Observable<List<Campaign>> observeCampaigns(Campaign.Type type);

    void clearUserPreferences();
}
