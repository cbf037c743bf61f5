/*
 * Seven static setters, each assigning one dependency directly to a package-visible field of
 * DeliveryJobDetailsFragment3. Together they give the fragment network, image loading, repository,
 * text, permission, scheduler and component-manager access before it is used.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.network.NetworkMonitor;
import language.LanguageCenter;
import app.permission.PermissionManager;
import app.rx.schedulers.SchedulerProvider;

import dk.zalroza.rema1000.view.image.ImageLoader;

import control.ComponentManagerHolder;
import repository.ContactInfoRepository;

import dagger.MembersInjector;

public abstract class ImageFragmentInjector implements MembersInjector {
  public static void injectNetworkMonitor(DeliveryJobDetailsFragment3 instance,
      NetworkMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }

  /**
   * The type is the nested ImageLoader.Loader, not ImageLoader itself.
   */
  public static void injectImageLoader(DeliveryJobDetailsFragment3 instance,
      ImageLoader.Loader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * The ContactInfoRepository argument is stored in the field named jobService.
   */
  public static void injectJobService(DeliveryJobDetailsFragment3 instance, ContactInfoRepository jobService) {
    instance.jobService = jobService;
  }

  public static void injectStringResolver(DeliveryJobDetailsFragment3 instance,
      LanguageCenter stringResolver) {
    instance.stringResolver = stringResolver;
  }

  public static void injectPermissionManager(DeliveryJobDetailsFragment3 instance,
      PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }

  public static void injectSchedulers(DeliveryJobDetailsFragment3 instance, SchedulerProvider schedulers) {
    instance.schedulers = schedulers;
  }

  /**
   * The parameter and the field share the name belbeTorControl and the type
   * ComponentManagerHolder.
   */
  public static void injectBelbeTorControl(DeliveryJobDetailsFragment3 instance,
      ComponentManagerHolder belbeTorControl) {
    instance.belbeTorControl = belbeTorControl;
  }
}
