/*
 * Loads campaigns from one of two APIs, caches the newest list in memory and pushes it through a
 * PublishSubject. Each observer receives only the campaigns of the type it asked for that are not
 * dismissed. Dismissed and first-shown flags, plus a first-shown timestamp, live in
 * SharedPreferences under keys of the form prefix-id. The instance registers itself with the
 * SessionManager: login reloads, while logout clears the cache and those preferences before
 * loading store campaigns. The campaigns and loadDisposable fields are the shared state; a new
 * load disposes the previous one, and reset empties both.
 */
package app.bratetix;

import io.reactivex.Observable;
import io.reactivex.Single;

import io.reactivex.disposables.Disposable;

import api.ApiService;
import app.api.StoreApi;
import app.calls.ApiCallTransformers;

import android.content.SharedPreferences;

import dk.zalroza.rema1000.model.Campaign;

import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import logging.Logger;
import services.CampaignService;
import services.SessionManager;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Campaign repository. Loads campaigns and keeps the campaign preferences.
 * <p>
 * Campaign preferences are wiped when the user is reset.
 */
public class CampaignRepository implements CampaignService, SessionManager.SectionListener {
    /**
     * PublishSubject does not replay, so late subscribers get the cached list only through the
     * startWith in observeCampaigns.
     */
    private final PublishSubject<List<Campaign>> campaignsSubject = PublishSubject.create();

    private final StoreApi campaignApi;
    private final ApiService userCampaignApi;
    private final ApiCallTransformers scheduler;
    private final SharedPreferences preferences;
    private final SessionManager connectivity;

    /**
     * Last successfully loaded list, already sorted; null means nothing has loaded since
     * construction or the last reset.
     */
    private List<Campaign> campaigns;
    /**
     * Subscription of the current load; it is disposed when a newer load starts or on reset.
     */
    private Disposable loadDisposable;

    CampaignRepository(StoreApi campaignApi, ApiService userCampaignApi,
                       ApiCallTransformers scheduler,
                       SessionManager connectivity, SharedPreferences preferences) {
        this.campaignApi = campaignApi;
        this.userCampaignApi = userCampaignApi;
        this.scheduler = scheduler;
        this.connectivity = connectivity;
        this.preferences = preferences;

        // Registering here means every login and logout on this SessionManager reaches this
        // instance from construction on.
        connectivity.addListener(this);
    }

    private static void logUpdatingCampaigns(Disposable __) {
        Logger.debug("Updating campaigns...");
    }

    private static void logFoundCampaigns(List<Campaign> campaigns) {
        Logger.debug("Found %d campaigns", campaigns.size());
    }

    /**
     * Runs through doOnEvent on both success and error, so it clears loadDisposable whenever a
     * load ends; observeCampaigns reads null as leave to start another load.
     */
    private void onLoadError(List<Campaign> campaigns, Throwable throwable) {
        loadDisposable = null;
    }

    private void onCampaignsLoaded(List<Campaign> campaigns) {
        this.campaigns = campaigns;
        campaignsSubject.onNext(campaigns);
    }

    private void clearCampaignPrefs() {
        SharedPreferences.Editor editor = preferences.edit();

        Set<String> keys = preferences.getAll().keySet();

        for (String key : keys) {

            // The first_shown prefix also matches the sp_campaign_first_shown_timestamp keys, so
            // timestamps are wiped along with the flags.
            if (key.startsWith("sp_campaign_dismissed") ||
                key.startsWith("sp_campaign_first_shown")) { //Throw out campaign related shit
                editor.remove(key);
            }

        }
        editor.apply();
    }

    /**
     * Only one load runs at a time: starting a new one cancels the previous, so an older response
     * cannot overwrite a newer one.
     */
    private void loadCampaigns(boolean userCampaigns) {
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }

        Single<List<Campaign>> source;
        if (userCampaigns) {
            source = userCampaignApi.getCampaigns()
                    .doOnSubscribe(CampaignRepository::logUpdatingUserCampaigns)
                    .doOnSuccess(CampaignRepository::logFoundUserCampaigns);
        }
        else {
            source = campaignApi.getCampaigns()
                    .doOnSubscribe(CampaignRepository::logUpdatingCampaigns)
                    .doOnSuccess(CampaignRepository::logFoundCampaigns);
        }

        // The received list is sorted in place by Campaign's natural order before it is cached;
        // failures go only to Logger.error and leave the cached list unchanged.
        loadDisposable = source
                .compose(scheduler.defaultSingleTransformer())
                .doOnSuccess(Collections::sort)
                .doOnEvent(this::onLoadError)
                .subscribe(this::onCampaignsLoaded, Logger::error);
    }

    private void reset() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }

        campaigns = null;
        // Emitting an empty list makes current observers drop what they show until the next load
        // arrives.
        campaignsSubject.onNext(Collections.emptyList());
    }

    /**
     * Example: a campaign with id 42 maps to sp_campaign_dismissed-42, and the other two key
     * builders follow the same pattern.
     */
    private String dismissedKey(Campaign campaign) {
        return String.format("%s-%d", "sp_campaign_dismissed", campaign.getId());
    }

    private String firstShownKey(Campaign campaign) {
        return String.format("%s-%d", "sp_campaign_first_shown", campaign.getId());
    }

    private String firstShownTimestampKey(Campaign campaign) {
        return String.format("%s-%d", "sp_campaign_first_shown_timestamp", campaign.getId());
    }

    private static boolean isOfType(Campaign.Type type, Campaign campaign) {
        return campaign.getType() == type;
    }

    private boolean isNotDismissed(Campaign campaign) {
        return !isDismissed(campaign);
    }

    /**
     * Dismissed state is read from preferences while filtering, which is why markDismissed
     * re-emitting the same list hides the dismissed campaign.
     */
    private Single<List<Campaign>> buildUserCampaigns(Campaign.Type type, List<Campaign> campaigns) {
        return Observable.fromIterable(campaigns)
                .filter(it -> isOfType(type, it))
                .filter(it -> isNotDismissed(it))
                .toList();
    }

    private static void logUpdatingUserCampaigns(Disposable disposable) {
        Logger.debug("Updating user campaigns...");
    }

    private static void logFoundUserCampaigns(List<Campaign> campaigns) {
        Logger.debug("Found %d user campaigns", campaigns.size());
    }

    @Override
    public void refresh() {
        // reset runs first, so a pending load is cancelled and observers see an empty list before
        // the fresh one.
        reset();
        // Loads user campaigns when logged in, and store campaigns otherwise.
        loadCampaigns(connectivity.isLoggedIn());
    }

    @Override
    public void markDismissed(Campaign campaign) {
        String key = dismissedKey(campaign);

        preferences.edit()
                .putBoolean(key, true)
                .apply();

        // force update
        if (campaigns != null) {
            campaignsSubject.onNext(campaigns);
        }
    }

    @Override
    public void markFirstShown(Campaign campaign, boolean firstShown) {
        // Each call overwrites the timestamp with the current time, restarting the one-month
        // window used by getCampaignToOpen.
        preferences.edit()
                .putBoolean(firstShownKey(campaign), firstShown)
                .putLong(firstShownTimestampKey(campaign), DateTime.now().getMillis())
                .apply();
    }

    @Override
    public Campaign getCampaignToOpen(Campaign.Type type) {
        Campaign result = null;
        if (campaigns != null) {
            for (Campaign campaign : campaigns) {
                // Returns the first match in sorted order, or null if none qualifies or nothing is
                // loaded.
                if (campaign.getType() == type && campaign.shouldOpenOnFirstView()) {
                    DateTime firstShowTime = getFirstShownTime(campaign);
                    // At least one whole month must have passed: a campaign shown 40 days ago
                    // gives 1 month and qualifies, while one shown 20 days ago gives 0 and is
                    // skipped.
                    if (new Period(firstShowTime, DateTime.now(), PeriodType.months()).getMonths() > 0) {
                        result = campaign;
                        break;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public Observable<List<Campaign>> observeCampaigns(Campaign.Type type) {
        Observable<List<Campaign>> cmpObs = campaignsSubject;
        if (campaigns != null) {
            cmpObs = cmpObs.startWith(campaigns);
        }
        else if (loadDisposable == null) {
            // With no cache and no load in flight, a load starts here; if a load is already in
            // flight, the observer waits for its emission.
            onLoggedIn();
        }
        return cmpObs.flatMapSingle(it -> buildUserCampaigns(type, it));
    }

    @Override
    public void clearUserPreferences() {
        clearCampaignPrefs();
    }

    @Override
    public void onLoggedIn() {
        loadCampaigns(connectivity.isLoggedIn());
    }

    public DateTime getFirstShownTime(Campaign campaign) {
        // A missing timestamp defaults to 0, the epoch, so a campaign never marked as shown passes
        // the month check.
        long firstShownTimestamp = preferences.getLong(firstShownTimestampKey(campaign), 0);
        return new DateTime(firstShownTimestamp);
    }


    @Override
    public void onLoggedOut() {
        reset();
        clearCampaignPrefs();
        // Loads store campaigns after logout, whatever isLoggedIn reports.
        loadCampaigns(false);
    }

    public boolean isDismissed(Campaign campaign) {
        return preferences.getBoolean(dismissedKey(campaign), false);
    }
}
