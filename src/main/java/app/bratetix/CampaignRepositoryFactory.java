/*
 * Static factory that creates a new CampaignRepository from its five collaborators, passed in
 * constructor order. Being in the same package lets it call the package-private constructor.
 */
package app.bratetix;

import api.ApiService;
import app.api.StoreApi;
import app.calls.ApiCallTransformers;

import android.content.SharedPreferences;

import services.SessionManager;
import dagger.internal.Factory;

public abstract class CampaignRepositoryFactory implements Factory {
    public static CampaignRepository create(StoreApi campaignApi,
                                            ApiService userCampaignApi,
                                            ApiCallTransformers scheduler,
                                            SessionManager connectivity,
                                            SharedPreferences preferences){
        // Each new repository registers itself as a listener on the given SessionManager during
        // construction.
        return new CampaignRepository(campaignApi, userCampaignApi, scheduler,
        connectivity, preferences);
    }

}
