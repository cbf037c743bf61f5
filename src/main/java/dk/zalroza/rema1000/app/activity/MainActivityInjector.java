/*
 * Static setters that each copy one dependency straight into a matching field of MainActivity, so
 * those fields must be reachable from this package. Each method writes exactly one field with no
 * check, so a null argument is stored as null and a second call replaces the earlier value. No
 * method reads a field or calls another, so the calls can run in any order. The class is abstract
 * and holds no state of its own.
 */
package dk.zalroza.rema1000.app.activity;

import android.content.SharedPreferences;

import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.data.control.DrivingBookControl;

import language.LanguageCenter;

import app.location.LocationProvider;

import dagger.MembersInjector;

import app.permission.PermissionLauncher;
import app.permission.PermissionManager;

import app.config3.RemoteConfigSource;

import services.CampaignService;
import control.ComponentManagerHolder;
import repository.ContactInfoRepository;
import services.DataSyncService;
import services.OnboardingControl;
import services.PushService;
import services.ReceiptService;
import services.SessionManager;
import control.ShoppingListControl;

import app.shortcuts.ShortcutsTask;

import app.notifications.SignalBus;

import support.SupportLauncher;
import support.SupportRouter;

import app.provider.SupportProviderApi;

/**
 * Assigns injected dependencies to the fields of {@link MainActivity}.
 */
public abstract class MainActivityInjector implements MembersInjector {
  public static void injectCampaignService(MainActivity instance, CampaignService campaignService) {
    instance.campaignService = campaignService;
  }

  public static void injectRemaConfig(MainActivity instance, RemaConfig remaConfig) {
    instance.remaConfig = remaConfig;
  }

  public static void injectDrivingBookControl(MainActivity instance, DrivingBookControl drivingBookControl) {
    instance.drivingBookControl = drivingBookControl;
  }

  public static void injectDataSyncService(MainActivity instance, DataSyncService dataSyncService) {
    instance.dataSyncService = dataSyncService;
  }

  public static void injectSignalBus(MainActivity instance, SignalBus signalBus) {
    instance.signalBus = signalBus;
  }

  /**
   * The field named jobService is typed and filled as a ContactInfoRepository, so code using it
   * gets repository calls, not a service.
   */
  public static void injectJobService(MainActivity instance, ContactInfoRepository jobService) {
    instance.jobService = jobService;
  }

  public static void injectLanguageCenter(MainActivity instance, LanguageCenter languageCenter) {
    instance.languageCenter = languageCenter;
  }

  /**
   * locationService receives a LocationProvider; the parameter and the field use the service name
   * while the type is the provider.
   */
  public static void injectLocationService(MainActivity instance, LocationProvider locationService) {
    instance.locationService = locationService;
  }

  /**
   * onboardingService holds an OnboardingControl, the same type that OnboardingActivity stores
   * under categoryTracker.
   */
  public static void injectOnboardingService(MainActivity instance, OnboardingControl onboardingService) {
    instance.onboardingService = onboardingService;
  }

  /**
   * permissionHelper is filled with the PermissionManager; the launcher arrives through its own
   * setter below.
   */
  public static void injectPermissionHelper(MainActivity instance,
      PermissionManager permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }

  /**
   * permissionLauncher is a separate object from the PermissionManager stored in permissionHelper.
   */
  public static void injectPermissionLauncher(MainActivity instance,
      PermissionLauncher permissionLauncher) {
    instance.permissionLauncher = permissionLauncher;
  }

  public static void injectRemoteConfig(MainActivity instance, RemoteConfigSource remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  /**
   * belbeTorService holds a ComponentManagerHolder.
   */
  public static void injectBelbeTorService(MainActivity instance,
      ComponentManagerHolder belbeTorService) {
    instance.belbeTorService = belbeTorService;
  }

  public static void injectReceiptService(MainActivity instance, ReceiptService receiptService) {
    instance.receiptService = receiptService;
  }

  /**
   * The SharedPreferences object is stored by reference, so the activity reads and writes
   * whichever preferences instance the caller passed in.
   */
  public static void injectPreferences(MainActivity instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * shoppingListService is typed as ShoppingListControl, not as a service class.
   */
  public static void injectShoppingListService(MainActivity instance,
      ShoppingListControl shoppingListService) {
    instance.shoppingListService = shoppingListService;
  }

  public static void injectShortcutsTask(MainActivity instance,
      ShortcutsTask shortcutsTask) {
    instance.shortcutsTask = shortcutsTask;
  }

  public static void injectSupportRouter(MainActivity instance, SupportRouter supportRouter) {
    instance.supportRouter = supportRouter;
  }

  /**
   * supportEvents is filled with a SupportLauncher, which is a different object from the
   * SupportRouter stored just above.
   */
  public static void injectSupportEvents(MainActivity instance, SupportLauncher supportEvents) {
    instance.supportEvents = supportEvents;
  }

  /**
   * supportProvider holds a SupportProviderApi, not either of the support fields above.
   */
  public static void injectSupportProvider(MainActivity instance, SupportProviderApi supportProvider) {
    instance.supportProvider = supportProvider;
  }

  /**
   * This SessionManager is the same type that UserAgreementActivity receives through its own
   * injector.
   */
  public static void injectSessionManager(MainActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectPushService(MainActivity instance, PushService pushService) {
    instance.pushService = pushService;
  }
}
