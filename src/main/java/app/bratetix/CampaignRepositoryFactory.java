package app.bratetix;

import app.api.RemaApiService;
import app.api.StoreApi;
import app.calls.ApiCallTransformers;

import android.content.SharedPreferences;

import n5.SessionManager;
import z4.FactoryMarker;

public abstract class CampaignRepositoryFactory implements FactoryMarker {
    /**
     * Creates a new repository on every call. Each one registers with the given SessionManager in
     * its constructor, so creating several adds several listeners.
     */
    public static CampaignRepository create(StoreApi campaignApi,
                                            RemaApiService userCampaignApi,
                                            ApiCallTransformers scheduler,
                                            SessionManager connectivity,
                                            SharedPreferences preferences){
        return new CampaignRepository(campaignApi, userCampaignApi, scheduler,
        connectivity, preferences);
    }

}
