/*
 * Assigns each DebugFragment dependency field through one static method per field. The methods
 * write the fragment's package-visible fields directly, which is why they share its package.
 * Nothing here enforces an order between the calls, but every field that onViewCreated or
 * EnvironmentClickListener reads must be set before the view is created. No call checks for null,
 * so a null argument is stored as is.
 */
package app.debug;

import android.content.SharedPreferences;

import app.config3.DeliveryWifiStore;
import app.dao.GarveVikDao;
import app.rx.schedulers.SchedulerProvider;

import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.data.database.RemaDatabase;
import dk.zalroza.rema1000.view.theme.ThemeStore;

import services.CampaignService;
import repository.ContactInfoRepository;
import services.DataSyncService;
import services.OnboardingControl;
import services.PushService;
import services.SessionManager;
import control.ShoppingListControl;
import services.SwipeNudgeTracker;

import dagger.MembersInjector;

/**
 * Declared with the raw MembersInjector type and no type argument; the static methods take the
 * fragment explicitly instead.
 */
public abstract class DebugFragmentInjector implements MembersInjector {

    public static void injectCampaignManager(DebugFragment fragment, CampaignService campaignManager) {
        fragment.campaignManager = campaignManager;
    }

    public static void injectConfig(DebugFragment fragment, RemaConfig config) {
        fragment.config = config;
    }

    /**
     * The fragment only passes this on to EnvironmentClickListener, for the table clear.
     */
    public static void injectDatabase(DebugFragment fragment, RemaDatabase database) {
        fragment.database = database;
    }

    public static void injectFeatureFlagRepository(DebugFragment fragment, DataSyncService featureFlagRepository) {
        fragment.featureFlagRepository = featureFlagRepository;
    }

    /**
     * A ContactInfoRepository goes into the field named syncManager; it backs two of the reset
     * buttons.
     */
    public static void injectSyncManager(DebugFragment fragment, ContactInfoRepository syncManager) {
        fragment.syncManager = syncManager;
    }

    public static void injectOnboardingManager(DebugFragment fragment, OnboardingControl onboardingManager) {
        fragment.onboardingManager = onboardingManager;
    }

    /**
     * Shared by the GarveVik reset and by the environment switch.
     */
    public static void injectSchedulers(DebugFragment fragment, SchedulerProvider schedulers) {
        fragment.schedulers = schedulers;
    }

    /**
     * Holds the preferences from which resetOnboarding removes one key.
     */
    public static void injectPreferences(DebugFragment fragment, SharedPreferences preferences) {
        fragment.preferences = preferences;
    }

    public static void injectShoppingListRepository(DebugFragment fragment, ShoppingListControl shoppingListRepository) {
        fragment.shoppingListRepository = shoppingListRepository;
    }

    public static void injectSwipeNudgeManager(DebugFragment fragment, SwipeNudgeTracker swipeNudgeManager) {
        fragment.swipeNudgeManager = swipeNudgeManager;
    }

    public static void injectThemeManager(DebugFragment fragment, ThemeStore themeManager) {
        fragment.themeManager = themeManager;
    }

    public static void injectSessionManager(DebugFragment fragment, SessionManager sessionManager) {
        fragment.sessionManager = sessionManager;
    }

    /**
     * A PushService goes into the field named searchManager; it backs the query counter and two of
     * the GarveVik buttons.
     */
    public static void injectSearchManager(DebugFragment fragment, PushService searchManager) {
        fragment.searchManager = searchManager;
    }

    public static void injectGarveVikManager(DebugFragment fragment, GarveVikDao garveVikManager) {
        fragment.garveVikManager = garveVikManager;
    }

    public static void injectWifiManager(DebugFragment fragment, DeliveryWifiStore wifiManager) {
        fragment.wifiManager = wifiManager;
    }
}
