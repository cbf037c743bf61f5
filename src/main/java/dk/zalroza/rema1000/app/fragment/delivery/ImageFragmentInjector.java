package dk.zalroza.rema1000.app.fragment.delivery;

import app.network.NetworkMonitor;
import language.LanguageCenter;
import app.permission.PermissionManager;
import app.rx.schedulers.SchedulerProvider;

import dk.zalroza.rema1000.view.image.ImageLoader;

import control.ComponentManagerHolder;
import repository.ContactInfoRepository;

import dagger.MembersInjector;

/**
 * Parameter names do not match the fields written; go by the assignment in each setter.
 */
public abstract class ImageFragmentInjector implements MembersInjector {
  public static void injectWifiConnector(DeliveryJobDetailsFragment3 instance,
      NetworkMonitor wifiConnector) {
    // The connector is stored in the field named navigator.
    instance.navigator = wifiConnector;
  }

  public static void injectImageLoader(DeliveryJobDetailsFragment3 instance,
      ImageLoader.Loader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectJobService(DeliveryJobDetailsFragment3 instance, ContactInfoRepository jobService) {
    instance.jobService = jobService;
  }

  public static void injectStringResolver(DeliveryJobDetailsFragment3 instance,
      LanguageCenter stringResolver) {
    instance.stringResolver = stringResolver;
  }

  public static void injectPreferences(DeliveryJobDetailsFragment3 instance,
      PermissionManager preferences) {
    // The permission manager is stored as analyticsTracker2.
    instance.analyticsTracker2 = preferences;
  }

  public static void injectConfig(DeliveryJobDetailsFragment3 instance, SchedulerProvider config) {
    // The scheduler provider is stored as schedulers.
    instance.schedulers = config;
  }

  public static void injectRepository(DeliveryJobDetailsFragment3 instance,
      ComponentManagerHolder repository) {
    // The holder is stored as jobTaskHandler.
    instance.jobTaskHandler = repository;
  }
}
