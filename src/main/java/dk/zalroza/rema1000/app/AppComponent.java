/*
 * Builds one app-wide object graph and hands it out as a dynamic proxy. Builder.build wraps the
 * Application in an AppComponent, and asComponent makes a proxy that implements this class's
 * interfaces plus each loadable interface named in AppComponentNames.COMPONENTS. Calls the class
 * declares run on the real object, while other one-argument void calls inject members and
 * no-argument calls return provide of their return type. provide resolves a type name through a
 * switch, falls back to reflective construction, and caches most results in one map, with
 * WindowInsetsTracker kept per activity instead. Every component builder's build returns the same
 * proxy, and the activity, fragment and view-model builders leave the current activity or
 * SavedStateHandle in fields that later provisions read.
 */
package dk.zalroza.rema1000.app;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.room.Room;

import api.ApiService;
import app.api.StoreApi;
import app.bratetix.BankAccountRepository;
import app.catalog.OfferRepository;
import app.flags.ShoppingListViewModel;
import dk.zalroza.rema1000.app.fragment.order.viewmodel.OrderViewModel;
import app.bratetix.BelbeTorController;
import app.bratetix.DrivingBookControlImpl;
import app.bratetix.FavoritesManager;
import app.bratetix.OnboardingTrackerModule;
import app.bratetix.PaymentControlImpl;
import app.bratetix.ReportControlImpl;
import app.bratetix.ShoppingListManager;
import app.bratetix.UserManager;
import app.config3.RemoteConfigSource;
import app.di.DrivingBookModule;
import app.di.DrivingBookStoreFactory;
import app.di.HelperFactory;
import app.di.OnboardingCatalog;
import app.di.OnboardingMapFactory;
import app.di.RemaHelperModule;
import app.location.LocationProvider;
import app.network.NetworkMonitor;
import app.notifications.SignalBus;
import app.push.TopicSubscriber;
import app.repository.AcceptedJobsRepository;
import app.repository.AvailableJobsRepository;
import app.repository.BanksRepository;
import app.repository.FavoritesRepository;
import app.repository.GarveVikRepository;
import app.repository.JobsByLocationRepository;
import app.repository.LastModifiedRepository;
import app.repository.OrdersRepository;
import app.storage.GsonSerializerModule;
import app.storage.SharedPreferencesStoreModule;
import app.ui.WindowInsetsTracker;
import app.util2.Clock;
import crypto.Sha256Digest;
import dk.zalroza.rema1000.analytics.implementation.AdjustAnalyticsReceiver;
import dk.zalroza.rema1000.analytics.implementation.AnalyticsHub;
import dk.zalroza.rema1000.analytics.implementation.FirebaseEventLogger;
import dk.zalroza.rema1000.data.control.StoreControl;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.model.job.JobTask;
import receiver.AnalyticsReceiver;
import repository.ContactInfoRepository;
import repository.ContactInfoRepositoryImpl;
import services.DataSyncService;
import services.PushService;
import store.StoreNameResolver;
import java.util.EnumMap;
import app.bratetix.CampaignModelFactory;
import app.bratetix.CampaignRepositoryFactory;
import app.bratetix.ContactsSourceFactory;
import app.bratetix.FeatureFlagManager;
import app.bratetix.MitIdLoginFactory;
import app.bratetix.NewsletterManagerFactory;
import app.bratetix.SettingsModule;
import app.bratetix.SponsorClubControlFactory;
import app.bratetix.StoreManagerFactory;
import app.bratetix.SwipeNudgeStoreFactory;
import app.calls.ApiCallTransformers;
import app.calls.ErrorHandlingTransformers;
import app.config3.KillSwitchBlocker;
import app.config3.RemoteConfigFactory;
import app.address.DawaAddressService;
import app.di.AndroidModule;
import app.di.ApiServiceFactory;
import app.di.CacheClockFactory;
import app.di.ConfigFactory;
import app.di.CoreProviderFactory;
import app.di.FontThemeFactory;
import app.di.TypefaceFactory;
import image.ImageInputProviderImpl;
import app.di.GsonFactory;
import app.di.NetworkModule;
import app.di.OrderApiFactory;
import app.di.PermissionFactory;
import app.location.DeviceLocationProvider;
import app.network.NetworkMonitorModule;
import app.permission.PermissionManagerFactory;
import app.config.ErrorConfig;
import app.config.ScreenConfig;
import app.config.SelectionConfig;
import app.di.CoreConfigFactory;
import app.di.HtmlStylesFactory;
import app.di.PresenterAFactory;
import app.di.PresenterBFactory;
import app.di.PresenterCFactory;
import app.di.ServiceBFactory;
import app.di.ServiceCFactory;
import app.di.ServiceDFactory;
import app.di.ServiceEFactory;
import app.di.ServiceModule;
import app.di.SupportFactoryProvider;
import app.helpdesk.HelpdeskProvider;
import app.provider.SupportProviderApi;
import app.support.SupportConfig;
import support.SupportLauncher;
import app.repository.FeatureFlagsRepository;
import app.repository.SettingsRepository;
import app.repository.UserRepository;
import app.rx.schedulers.SchedulerProvider;
import app.rx.schedulers.SchedulerProviders;
import app.token.TokenAuthenticator;
import com.google.gson.Gson;
import control.ShoppingListControl;
import dk.zalroza.rema1000.analytics.AnalyticsListener;
import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.data.database.RemaDatabase;
import dk.zalroza.rema1000.service.error.ApiV1Error;
import dk.zalroza.rema1000.service.error.ApiV3Error;
import dk.zalroza.rema1000.util.image.BitmapConverter;
import image.ImageBitmapConverter;
import dk.zalroza.rema1000.view.image.DefaultLoader;
import dk.zalroza.rema1000.view.image.ImageLoader;
import dk.zalroza.rema1000.view.image.PicassoImageLoader;
import dk.zalroza.rema1000.view.theme.ThemeStoreFactory;
import language.LanguageCenter;
import migration.FlagMigrationFactory;
import migration.Migration2;
import migration.MigrationRunner;
import migration.ShoppingListSqliteMigration;
import services.ReceiptService;
import services.SessionManager;
import java.util.HashSet;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.SavedStateHandle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.inject.Inject;
import javax.inject.Provider;

import logging.Logger;

import context.AndroidContextProvider;
import context.ApplicationModule;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The app's DI root, written by hand in place of Hilt's generated component: one flat graph of
 * singletons that serves as every Hilt component (application, activity, fragment, view, service)
 * and implements the injector interfaces the Hilt-style bases cast to.
 */
public final class AppComponent implements GeneratedComponent,
    ActivityRetainedComponent, ActivityComponent, FragmentComponent, ViewComponent,
    ViewWithFragmentComponent, ServiceComponent, ViewModelComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    DefaultViewModelFactories.ActivityEntryPoint,
    DefaultViewModelFactories.FragmentEntryPoint,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {

  /**
   * Returned for Context and passed to most factories below; it comes from ApplicationModule in
   * Builder.build.
   */
  private final Application application;
  /**
   * One lifecycle shared by every retained scope, because each retained builder returns this same
   * graph.
   */
  private final RetainedLifecycleImpl retainedLifecycle = new RetainedLifecycleImpl();
  /**
   * Cache for single, construct and the default branch of provide. Keys are either full type names
   * (from single(type, ...) and construct) or short private keys such as "prefs" or "config".
   * Private keys never match a type name, so the default branch cannot find them. Any entry stored
   * under a type name is returned by the default branch, as happens for "services.ReceiptService".
   */
  private final Map<String, Object> singletons = new HashMap<>();
  /**
   * Null until the first injectMembers call, which scans AppComponentNames.INJECTORS once and
   * reuses the result afterwards.
   */
  private List<Method> injectMethods;
  /**
   * The handle given to the most recent view-model builder; getHiltViewModelMap copies it when it
   * builds its map.
   */
  private SavedStateHandle savedStateHandle;
  /** The activity whose screens are being injected; activity-scoped objects are kept per activity. */
  private Activity activity;
  /**
   * Weak keys let an activity be collected once nothing else holds it. Entries are also removed
   * explicitly on ON_DESTROY by newActivityScope.
   */
  private final Map<Activity, Map<String, Object>> activityScoped = new java.util.WeakHashMap<>();

  /**
   * Only Builder.build calls this, and it calls asComponent straight away, so component is set
   * before any builder can reach self().
   */
  private AppComponent(Application application) {
    this.application = application;
  }

  /** Dropped when its activity is destroyed: the objects in it hold the activity, so the weak key alone would keep it. */
  private Map<String, Object> newActivityScope(Activity scoped) {
    ((LifecycleOwner) scoped).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
      // After removal, the next request for a live activity builds a fresh scope through
      // computeIfAbsent.
      if (event == Lifecycle.Event.ON_DESTROY) activityScoped.remove(scoped);
    });
    // Starts empty; provide fills it lazily with computeIfAbsent, one object per type name.
    return new HashMap<>();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each build call makes a separate graph with its own empty cache, so a second build would
   * duplicate every singleton.
   */
  public static final class Builder {
    private AndroidContextProvider context;

    /**
     * Must be called before build, because build passes this provider on to
     * ApplicationModule.provideApplication.
     */
    public Builder context(AndroidContextProvider context) {
      this.context = context;
      return this;
    }

    /**
     * @return the component: a proxy that is this graph and every injector interface of
     *     {@link AppComponentNames#COMPONENTS} that is in the build
     */
    public Object build() {
      // Returns the proxy rather than the AppComponent, so callers can cast the result to any
      // component or injector interface it implements.
      return new AppComponent(ApplicationModule.provideApplication(context)).asComponent();
    }
  }

  /** The proxy that every builder hands out, so each scope's component is every injector interface too. */
  private Object component;

  /**
   * The unchecked cast succeeds for every builder return type here because the proxy implements
   * all of this class's interfaces.
   */
  @SuppressWarnings("unchecked")
  private <T> T self() {
    return (T) component;
  }

  /**
   * Starts from the interfaces this class declares directly. Names in COMPONENTS that don't load
   * or aren't interfaces are skipped silently. A name that repeats an interface already in the
   * list makes Proxy.newProxyInstance throw IllegalArgumentException.
   */
  private Object asComponent() {
    List<Class<?>> interfaces = new ArrayList<>(Arrays.asList(getClass().getInterfaces()));
    for (String name : AppComponentNames.COMPONENTS) {
      Class<?> type = load(name);
      if (type != null && type.isInterface()) {
        interfaces.add(type);
      }
    }
    // Every interface must be visible from this class's loader, or proxy creation fails.
    component = Proxy.newProxyInstance(getClass().getClassLoader(), interfaces.toArray(new Class<?>[0]),
        (proxy, method, args) -> {
          // Sends every method that this object implements to the real object, including equals,
          // hashCode and toString from Object and the builder entry points below. Anything the
          // real method throws reaches the caller wrapped in UndeclaredThrowableException, because
          // InvocationTargetException is not declared by the interface methods.
          if (method.getDeclaringClass().isInstance(this)) {
            return method.invoke(this, args);
          }
          // The method's shape chooses the action: a void method with one argument, such as
          // injectMainActivity(activity), injects that object whatever its name is.
          if (args != null && args.length == 1 && method.getReturnType() == void.class) {
            injectMembers(args[0]);
          } else if ((args == null || args.length == 0) && method.getReturnType() != void.class) {
            // A no-argument getter resolves by its generic return type name. For example, a getter
            // returning Provider<a.B> asks for "javax.inject.Provider<a.B>", which the default
            // branch unwraps.
            return provide(method.getGenericReturnType().getTypeName());
          }
          // Any other shape, such as a no-argument void method or a method with two or more
          // arguments, does nothing and returns null.
          return null;
        });
    return component;
  }

  /**
   * Class.forName also initialises the class. A parameterised name such as "java.util.Set<...>"
   * never loads, so such types resolve only through explicit switch cases.
   */
  private static Class<?> load(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException | LinkageError e) {
      return null;
    }
  }

  /**
   * Calls every field-injector setter of {@link AppComponentNames#INJECTORS} that takes this
   * instance (its class or a superclass), with the object this graph provides for the setter's
   * second parameter, then fills the fields that carry {@code @Inject} themselves.
   */
  void injectMembers(Object instance) {
    // Scans only once; injector classes added to the build later are not seen by this graph.
    if (injectMethods == null) {
      injectMethods = new ArrayList<>();
      for (String name : AppComponentNames.INJECTORS) {
        Class<?> injector = load(name);
        if (injector == null) {
          continue;
        }
        for (Method method : injector.getMethods()) {
          // getMethods returns only public methods, inherited ones included. A match must be
          // static, take exactly two parameters and start with "inject" or "set", for example
          // injectFoo(MainActivity, Foo).
          if (Modifier.isStatic(method.getModifiers()) && method.getParameterTypes().length == 2
              && (method.getName().startsWith("inject") || method.getName().startsWith("set"))) {
            injectMethods.add(method);
          }
        }
      }
    }
    for (Method method : injectMethods) {
      // isInstance lets a setter declared for a superclass apply to subclass instances as well.
      // Setters run in INJECTORS order and then in the order getMethods returns them.
      if (method.getParameterTypes()[0].isInstance(instance)) {
        String type = method.getGenericParameterTypes()[1].getTypeName();
        // A missing provider only logs a warning and leaves that member unset, so injection
        // carries on with the other setters and fields.
        Object value = provide(type);
        if (value == null) {
          Logger.warn("No provider for %s (%s)", type, method);
          continue;
        }
        try {
          // The receiver is null because the setter is static. Anything the setter throws arrives
          // as InvocationTargetException and is rethrown as IllegalStateException.
          method.invoke(null, instance, value);
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException("Injecting " + method, e);
        }
      }
    }
    // Walks from the concrete class up to Object and reads declared fields, private ones included.
    // A field that a setter above already filled is written again here if it also carries @Inject.
    for (Class<?> type = instance.getClass(); type != null; type = type.getSuperclass()) {
      for (Field field : type.getDeclaredFields()) {
        // Static fields are skipped even when annotated.
        if (field.isAnnotationPresent(Inject.class) && !Modifier.isStatic(field.getModifiers())) {
          Object value = provide(field.getGenericType().getTypeName());
          if (value == null) {
            Logger.warn("No provider for %s (%s)", field.getGenericType(), field);
            continue;
          }
          try {
            field.setAccessible(true);
            field.set(instance, value);
          } catch (IllegalAccessException e) {
            throw new IllegalStateException("Injecting " + field, e);
          }
        }
      }
    }
  }

  /**
   * Holds this object's monitor while the factory runs. Nested single calls from the same thread
   * re-enter without blocking. A factory that needs its own key synchronously would recurse until
   * the stack overflows, which is why several factories below take suppliers instead of direct
   * calls. A factory that returns null is stored as null and runs again on the next call.
   */
  private synchronized Object single(String key, Supplier<Object> factory) {
    Object value = singletons.get(key);
    if (value == null) {
      value = factory.get();
      singletons.put(key, value);
    }
    return value;
  }

  /**
   * The graph: one instance of each type the injectors ask for, built from the app's own classes
   * and modules.
   */
  Object provide(String type) {
    // Matches the exact string from getTypeName, so generic cases must be written the same way,
    // for example "java.util.Set<app.push.TopicSubscriber>".
    switch (type) {
      case "android.content.Context":
        return application;
      case "android.content.SharedPreferences":
        return preferences();
      case "dk.zalroza.rema1000.config.RemaConfig":
        return config();
      case "language.LanguageCenter":
      // Both names receive the same cached LanguageCenter.
      case "strings.StringProvider":
        return languageCenter();
      case "app.rx.schedulers.SchedulerProvider":
        return schedulers();
      case "services.SessionManager":
      // Both names receive the one SessionManager built by sessionManager().
      case "app.data.DataSource":
        return sessionManager();
      case "app.notifications.SignalBus":
        return single(type, () -> CacheClockFactory.provideCacheClock(androidModule));
      case "app.permission.PermissionManager":
        return single(type, () -> PermissionManagerFactory.create(application));
      case "app.permission.PermissionLauncher":
        return single(type, () -> PermissionFactory.INSTANCE.notificationPermission(application));
      case "app.config3.RemoteConfigSource":
        return single(type, () -> RemoteConfigFactory.create(config()));
      case "app.config3.Initializable":
        return single(type, () -> new KillSwitchBlocker(application, config(), languageCenter()));
      case "app.provider.SupportProviderApi":
        return single(type, this::supportProvider);
      case "support.SupportLauncher":
        return single(type, () -> new SupportLauncher(application,
            SupportFactoryProvider.provideSupportFactory(new ServiceModule(), application)));
      case "migration.MigrationRunner":
        return single(type, () -> new MigrationRunner(migrations(), preferences()));
      case "dk.zalroza.rema1000.view.theme.ThemeStore":
        return single(type, () -> ThemeStoreFactory.create(preferences()));
      case "app.network.NetworkMonitor":
        return single(type, () -> NetworkMonitorModule.provideNetworkMonitor(application, schedulers()));
      case "scanner.Scanner":
        // Not cached: every request builds a new ScannerPresenter.
        return new dk.zalroza.rema1000.view.scanner.ScannerPresenter(application.getPackageManager());
      case "app.location.LocationProvider":
        return single(type, () -> new DeviceLocationProvider(application));
      case "dk.zalroza.rema1000.view.image.ImageLoader":
        return imageLoader();
      case "dk.zalroza.rema1000.view.image.ImageLoader$Loader":
        return single(type, () -> new DefaultLoader(imageLoader()));
      case "services.SwipeNudgeTracker":
        return single(type, () -> SwipeNudgeStoreFactory.create(preferences()));
      case "dk.zalroza.rema1000.data.control.SponsorClubControl":
        return single(type, () -> SponsorClubControlFactory.create(api(), sessionManager(), transformers()));
      case "login.LoginProvider":
        return single(type, () -> MitIdLoginFactory.create(config(), api(), transformers()));
      case "network.NewsletterApi":
        return single(type, () -> NewsletterManagerFactory.create(storeApi(), api(), transformers(), sessionManager()));
      case "contacts.ContactSource":
        return single(type, () -> ContactsSourceFactory.create(schedulers(), application.getContentResolver()));
      case "dk.zalroza.rema1000.data.control.StoreControl":
        return single(type, () -> StoreManagerFactory.create(storeApi(), api(), transformers(), preferences()));
      case "services.CampaignService":
        return single(type, () -> CampaignRepositoryFactory.create(storeApi(), api(), transformers(), sessionManager(), preferences()));
      case "services.DataSyncService":
        return single(type, () -> new FeatureFlagManager(new FeatureFlagsRepository(api(), transformers()), sessionManager(), schedulers()));
      case "services.ReceiptService":
        return receiptService();
      case "dk.zalroza.rema1000.data.database.RemaDatabase":
        return database();
      case "app.dao.GarveVikDao":
        return database().garveVikDao();
      case "app.dao.ShoppingListDao":
        return database().shoppingListDao();
      case "app.calls.ApiCallTransformers":
        return transformers();
      case "api.ApiService":
        return api();
      case "app.util2.Clock":
        // Not cached: each request returns a new lambda that reads the system clock.
        return (Clock) System::currentTimeMillis;
      case "repository.ContactInfoRepository":
        return single(type, () -> new ContactInfoRepositoryImpl(api(), sessionManager(), jobRepositories(),
            transformers(), languageCenter(), preferences(), application));
      case "dk.zalroza.rema1000.data.control.PaymentControl":
        return single(type, () -> new PaymentControlImpl(config(), api(), database().jobPaymentInfoDao(),
            (RemoteConfigSource) provide("app.config3.RemoteConfigSource"), jobRepositories().get(JobTask.ACCEPTED_JOBS),
            analytics(), transformers(), schedulers()));
      case "dk.zalroza.rema1000.data.control.DrivingBookControl":
        return single(type, () -> new DrivingBookControlImpl(sessionManager(), api(), transformers(),
            DrivingBookStoreFactory.provideDrivingBookStore(new DrivingBookModule(),
                SharedPreferencesStoreModule.create(preferences(), GsonSerializerModule.create(), schedulers()))));
      case "services.OnboardingControl":
        return single(type, () -> OnboardingTrackerModule.createOnboardingTracker(
            OnboardingMapFactory.provideOnboardings(new OnboardingCatalog()), preferences(),
            (DataSyncService) provide("services.DataSyncService")));
      case "services.PushService":
        return single(type, () -> new FavoritesManager(preferences(), sessionManager(), storeApi(), api(),
            database().garveVikDao(), new HashSet<>(), (StoreNameResolver) provide("store.StoreNameResolver"),
            new GarveVikRepository(config(), storeApi(), database().garveVikDao(), new LastModifiedRepository(storeApi(),
                transformers()), preferences(), transformers(), schedulers(), System::currentTimeMillis),
            new FavoritesRepository(api(), transformers()), transformers(), schedulers(), analytics(),
            HelperFactory.provideHelper(new RemaHelperModule(), config()), System::currentTimeMillis));
      case "control.ShoppingListControl":
        return single(type, () -> new ShoppingListManager(config(), (ReceiptService) receiptService(), sessionManager(),
            (PushService) provide("services.PushService"), (ContactInfoRepository) provide("repository.ContactInfoRepository"),
            api(), database().shoppingListDao(), preferences(), transformers(), schedulers(), languageCenter(),
            (NetworkMonitor) provide("app.network.NetworkMonitor"), (AppLifecycle) provide("dk.zalroza.rema1000.app.AppLifecycle"), analytics(),
            (SignalBus) provide("app.notifications.SignalBus"), System::currentTimeMillis));
      case "control.ComponentManagerHolder":
        return single(type, () -> new BelbeTorController(config(), api(), sessionManager(),
            (ContactInfoRepository) provide("repository.ContactInfoRepository"), new Sha256Digest(), preferences(),
            languageCenter(), transformers(), schedulers(), (LocationProvider) provide("app.location.LocationProvider"),
            (StoreControl) provide("dk.zalroza.rema1000.data.control.StoreControl")));
      case "app.repository.BankRepository":
        return single(type, () -> new BankAccountRepository(api(), (UserManager) sessionManager(),
            new BanksRepository(api()), transformers()));
      case "dk.zalroza.rema1000.analytics.AnalyticsListener":
        return analytics();
      case "app.shortcuts.ShortcutsTask":
        return single(type, () -> androidModule.provideLoader(application, sessionManager(), languageCenter()));
      case "services.AddressService":
        return single(type, () -> new DawaAddressService(ApiServiceFactory.provideApi(config(),
            networkModule.provideHttpClient(config()))));
      case "dk.zalroza.rema1000.app.AppLifecycle":
        return single(type, () -> new AppLifecycle(application));
      case "app.catalog.OfferRepository":
      case "app.catalog.CatalogControl":
        // Both type names share one cache key, so they receive the same OfferRepository. Keying by
        // type would build two of them.
        return single("app.catalog.OfferRepository", () -> new OfferRepository(config(),
            networkModule.provideSquidApi(networkModule.provideHttpClient(config()), gson()), database().garveVikDao(),
            schedulers(), languageCenter()));
      case "app.session.ReportControl":
        return single(type, () -> new ReportControlImpl(api(), transformers(), sessionManager()));
      case "app.ui.WindowInsetsTracker":
        // Kept per activity: the key is the activity last recorded by an activity or fragment
        // builder, so two activities get separate trackers. A request made before any builder has
        // set activity fails in newActivityScope.
        return activityScoped.computeIfAbsent(activity, this::newActivityScope)
            .computeIfAbsent(type, t -> new WindowInsetsTracker(activity));
      case "android.graphics.Typeface":
        return single(type, () -> TypefaceFactory.provideTypeface(application));
      case "markup.MarkupFormatter":
        return single(type, () -> FontThemeFactory.provideFontTheme((android.graphics.Typeface) provide("android.graphics.Typeface")));
      case "dk.zalroza.rema1000.util.image.ImageInputProvider":
        return single(type, () -> new ImageInputProviderImpl(application));
      case "java.util.Set<app.push.TopicSubscriber>":
        // The method reference binds the SessionManager that exists when the set is first built;
        // the set holds exactly one subscriber.
        return single(type, () -> Collections.singleton((TopicSubscriber) sessionManager()::registerPushToken));
      default:
        // Unwraps Provider<T> and Lazy<T>: "dagger.Lazy<a.B>" gives inner "a.B". Neither wrapper
        // is cached or memoised, so every get resolves inner again.
        if (type.startsWith("javax.inject.Provider<") || type.startsWith("dagger.Lazy<")) {
          String inner = type.substring(type.indexOf('<') + 1, type.length() - 1);
          return type.startsWith("dagger") ? (dagger.Lazy<Object>) () -> provide(inner)
              : (Provider<Object>) () -> {
                // Builds this adapter by hand because its image loader factory takes the image
                // loader, a URL builder and the push service together.
                if (inner.equals("app.belbetor.BelbeTorShoppingListAdapter")) {
                  // Its cells load product images by product id.
                  return new app.belbetor.BelbeTorShoppingListAdapter(languageCenter(), new dk.zalroza.rema1000.view.image.GarveVikImageLoaderFactory(
                      imageLoader(), new dk.zalroza.rema1000.view.image.UrlBuilder(config()), (PushService) provide("services.PushService")));
                }
                // A Provider gives a new instance on each get when newInstance can build one. It
                // falls back to provide(inner) for interfaces and other types that only the switch
                // or the cache supplies.
                Object value = newInstance(inner);
                return value != null ? value : provide(inner);
              };
        }
        // Unnamed types are built once and cached by construct; later requests read the cache.
        return singletons.containsKey(type) ? singletons.get(type) : construct(type);
    }
  }

  /**
   * Type names whose construction is in progress. A re-entrant request for one of them returns
   * null, which fails the outer parameter lookup with a warning instead of recursing forever.
   */
  private final Set<String> building = new HashSet<>();

  /**
   * Builds a type the switch doesn't name from its public constructor (the one with the most
   * parameters), each parameter taken from the graph; a Kotlin object is its INSTANCE.
   *
   * @return the one instance of the type, or null when it can't be built
   */
  private Object construct(String type) {
    // Only successful builds are cached, so a type that failed is tried again on the next request.
    Object value = newInstance(type);
    if (value != null) {
      singletons.put(type, value);
    }
    return value;
  }

  /** A new instance of a class the switch doesn't name, or null when it can't be built. */
  private Object newInstance(String type) {
    Class<?> cls = load(type);
    // Unknown names, interfaces, abstract classes and types already being built all give null.
    if (cls == null || cls.isInterface() || Modifier.isAbstract(cls.getModifiers()) || !building.add(type)) {
      return null;
    }
    try {
      try {
        // A Kotlin object exposes its single instance as a public static INSTANCE field. When that
        // field is absent, getField throws and the constructor path below runs.
        return cls.getField("INSTANCE").get(null);
      } catch (ReflectiveOperationException ignored) {
        // Picks the public constructor with the most parameters. On a tie, the first one in
        // getConstructors order wins.
        java.lang.reflect.Constructor<?> best = null;
        for (java.lang.reflect.Constructor<?> c : cls.getConstructors()) {
          if (best == null || c.getParameterCount() > best.getParameterCount()) {
            best = c;
          }
        }
        // A class with no public constructor cannot be built here.
        if (best == null) {
          return null;
        }
        java.lang.reflect.Type[] params = best.getGenericParameterTypes();
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
          // Each parameter is resolved by its generic type name, so an unnamed parameter class is
          // itself built recursively through construct.
          args[i] = provide(params[i].getTypeName());
          if (args[i] == null) {
            Logger.warn("No provider for %s (building %s)", params[i], type);
            // The first unresolved parameter abandons the build; the finally block below still
            // clears the in-progress mark.
            return null;
          }
        }
        // Exceptions from the constructor arrive as InvocationTargetException and are rethrown as
        // IllegalStateException.
        return best.newInstance(args);
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Building " + type, e);
    } finally {
      // Runs on every path, including the INSTANCE path and failures, so a later request can try
      // the same type again.
      building.remove(type);
    }
  }

  /**
   * Plain module instances shared by the factory calls below; the modules themselves are never
   * cached in singletons.
   */
  private final AndroidModule androidModule = new AndroidModule();
  private final NetworkModule networkModule = new NetworkModule();

  private SharedPreferences preferences() {
    // Uses the app's default SharedPreferences file and stores it under a private key.
    return (SharedPreferences) single("prefs", () -> PreferenceManager.getDefaultSharedPreferences(application));
  }

  private RemaConfig config() {
    // Built from the cached preferences, so config and preferences() always share one
    // SharedPreferences.
    return (RemaConfig) single("config", () -> ConfigFactory.provideRemaConfig(androidModule, preferences(),
        application.getApplicationInfo(), application.getResources()));
  }

  private LanguageCenter languageCenter() {
    return (LanguageCenter) single("languageCenter", () -> CoreProviderFactory.provideCoreProvider(androidModule, application));
  }

  private SchedulerProvider schedulers() {
    return (SchedulerProvider) single("schedulers", SchedulerProviders::createDefault);
  }

  private ApiCallTransformers transformers() {
    // config() and languageCenter() are called several times, but caching makes every call return
    // the same objects.
    return (ApiCallTransformers) single("transformers", () -> new ErrorHandlingTransformers(
        new ApiV1Error.Factory(config(), languageCenter()), new ApiV3Error.Factory(config(), languageCenter()), config(), languageCenter(), schedulers()));
  }

  private Gson gson() {
    return (Gson) single("gson", () -> GsonFactory.provideGson(networkModule));
  }

  private ApiService api() {
    // The authenticator receives this::sessionManager as a supplier. A direct sessionManager()
    // call would need api() while single("api") is still running and would recurse without end.
    return (ApiService) single("api", () -> OrderApiFactory.provideOrderApi(networkModule, config(),
        networkModule.provideAuthClient(config(), new TokenAuthenticator(this::sessionManager)), gson()));
  }

  private StoreApi storeApi() {
    return (StoreApi) single("storeApi", () -> networkModule.provideTrackApi(config(),
        networkModule.provideHeaderClient(config()), gson()));
  }

  private RemaDatabase database() {
    // Building the database once and caching it keeps a single Room instance for the file; both
    // DAOs and the repositories read from it.
    return (RemaDatabase) single("database", () -> Room.databaseBuilder(application, RemaDatabase.class, "rema.db").build());
  }

  private Object receiptService() {
    // Cached under the type name, so the explicit switch case and the default branch both return
    // this one instance.
    return single("services.ReceiptService", () -> SettingsModule.createSettingsStore(
        new SettingsRepository(storeApi(), transformers()), schedulers()));
  }

  private SessionManager sessionManager() {
    // ContactInfoRepository is passed as a supplier because its own factory calls
    // sessionManager(); calling provide directly here would re-enter this factory.
    return (SessionManager) single("session", () -> CampaignModelFactory.create(application, config(), storeApi(), api(),
        new UserRepository(api(), transformers()), transformers(), schedulers(), (ReceiptService) receiptService(),
        () -> provide("repository.ContactInfoRepository"), bitmapConverter(), preferences(),
        analytics()));
  }

  private Map<JobTask, Repository> jobRepositories() {
    // EnumMap with one repository for each of the four JobTask entries. ACCEPTED_JOBS receives
    // PaymentControl through a supplier, because PaymentControl's factory reads
    // jobRepositories().get(ACCEPTED_JOBS).
    return (Map<JobTask, Repository>) single("jobRepositories", () -> {
      Map<JobTask, Repository> repositories = new EnumMap<>(JobTask.class);
      repositories.put(JobTask.ORDERS, new OrdersRepository(api(), transformers()));
      repositories.put(JobTask.AVAILABLE_JOBS, new AvailableJobsRepository(api(), transformers()));
      repositories.put(JobTask.ACCEPTED_JOBS, new AcceptedJobsRepository(api(), database().jobPaymentInfoDao(),
          () -> provide("dk.zalroza.rema1000.data.control.PaymentControl"), transformers(), schedulers()));
      repositories.put(JobTask.JOBS_BY_LOCATION, new JobsByLocationRepository(api(),
          (LocationProvider) provide("app.location.LocationProvider"), transformers()));
      return repositories;
    });
  }

  private AnalyticsListener analytics() {
    // The set holds two receivers. ShoppingListControl and PushService are passed as suppliers,
    // because both of their factories call analytics().
    return (AnalyticsListener) single("analytics", () -> {
      Set<AnalyticsReceiver> receivers = new HashSet<>();
      receivers.add(new FirebaseEventLogger(application));
      receivers.add(new AdjustAnalyticsReceiver(application, config()));
      return new AnalyticsHub(receivers, () -> (ShoppingListControl) provide("control.ShoppingListControl"),
          () -> (PushService) provide("services.PushService"));
    });
  }

  /** The help centre (page 0), chat (1) and contact form (2) of the support centre. */
  private SupportProviderApi supportProvider() {
    // Creates a new module on each call, but the switch reaches this method only through single,
    // so the provider is built once. The three presenters share the same strings, errors and
    // selection objects.
    ServiceModule module = new ServiceModule();
    LanguageCenter strings = languageCenter();
    ErrorConfig errors = ServiceDFactory.provideServiceD(module, config(), strings);
    SelectionConfig selection = module.newRepoC(strings);
    SupportConfig support = module.newRepoB(config());
    ScreenConfig screen = ServiceBFactory.provideServiceB(module, strings, HtmlStylesFactory.provideHtmlStyles(module),
        CoreConfigFactory.provideCoreConfig(module, strings), errors);
    return new HelpdeskProvider(errors, PresenterAFactory.providePresenterA(module, application, support, screen),
        PresenterBFactory.providePresenterB(module, application, module.newRepoA(config()),
            ServiceCFactory.provideServiceC(module, strings, selection, errors)),
        PresenterCFactory.providePresenterC(module, application, support,
            ServiceEFactory.provideServiceE(module, strings, selection, errors)));
  }

  private BitmapConverter bitmapConverter() {
    return (BitmapConverter) single("bitmapConverter", () -> new ImageBitmapConverter(application,
        application.getContentResolver(), schedulers()));
  }

  private ImageLoader imageLoader() {
    return (ImageLoader) single("imageLoader", () -> new PicassoImageLoader(application, schedulers(), bitmapConverter()));
  }

  private Set<Migration2> migrations() {
    // Builds a new set on each call; only the MigrationRunner factory calls it, and that factory
    // runs once. The first migration forces ShoppingListControl to be built, together with
    // everything it depends on.
    Set<Migration2> migrations = new HashSet<>();
    migrations.add(new ShoppingListSqliteMigration(database().shoppingListDao(),
        (ShoppingListControl) provide("control.ShoppingListControl"), preferences(), schedulers()));
    migrations.add(FlagMigrationFactory.create(database().shoppingListDao(), schedulers()));
    return migrations;
  }

  // Hilt's component builders: every scope is this one graph.

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // The holder is ignored; build returns the shared proxy.
    return new ActivityRetainedComponentBuilder() {
      @Override
      public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        return this;
      }

      @Override
      public ActivityRetainedComponent build() {
        return self();
      }
    };
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    // Returns the same lifecycle for every activity.
    return retainedLifecycle;
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilder() {
      @Override
      public ActivityComponentBuilder activity(Activity activity) {
        // Records the activity that activity-scoped provisions read. The last activity to build a
        // component wins, even across different activities.
        AppComponent.this.activity = activity;
        return this;
      }

      @Override
      public ActivityComponent build() {
        return self();
      }
    };
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    return new FragmentComponentBuilder() {
      @Override
      public FragmentComponentBuilder fragment(Fragment fragment) {
        // A fragment not attached to an activity leaves the previously recorded activity in place.
        if (fragment.getActivity() != null) {
          activity = fragment.getActivity();
        }
        return this;
      }

      @Override
      public FragmentComponent build() {
        return self();
      }
    };
  }

  @Override
  public ViewComponentBuilder viewComponentBuilder() {
    return new ViewComponentBuilder() {
      @Override
      public ViewComponentBuilder view(View view) {
        // The view is ignored; view scopes share the graph and record nothing.
        return this;
      }

      @Override
      public ViewComponent build() {
        return self();
      }
    };
  }

  @Override
  public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
    return new ViewWithFragmentComponentBuilder() {
      @Override
      public ViewWithFragmentComponentBuilder view(View view) {
        return this;
      }

      @Override
      public ViewWithFragmentComponent build() {
        return self();
      }
    };
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceComponentBuilder() {
      @Override
      public ServiceComponentBuilder service(Service service) {
        // The service is ignored; service scopes share the graph.
        return this;
      }

      @Override
      public ServiceComponent build() {
        return self();
      }
    };
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Only these two class names are treated as Hilt view models, and they must match the keys
    // that getHiltViewModelMap puts in its map.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
        new HashSet<>(Arrays.asList(OrderViewModel.class.getName(), ShoppingListViewModel.class.getName())),
        new ViewModelComponentBuilder() {
          @Override
          public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            // Overwrites the shared field, so the next getHiltViewModelMap call uses this handle.
            savedStateHandle = handle;
            return this;
          }

          @Override
          public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            return this;
          }

          @Override
          public ViewModelComponent build() {
            return self();
          }
        });
  }

  @Override
  public Map<String, Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
    // The handle is copied here so that providers from this map keep it, even if another
    // view-model builder later replaces the field.
    SavedStateHandle handle = savedStateHandle;
    Map<String, Provider<androidx.lifecycle.ViewModel>> models = new HashMap<>();
    // Each get builds a new OrderViewModel; the collaborators it receives are the cached graph
    // singletons.
    models.put(OrderViewModel.class.getName(), () -> new OrderViewModel(sessionManager(),
        (ShoppingListControl) provide("control.ShoppingListControl"),
        (ContactInfoRepository) provide("repository.ContactInfoRepository"),
        (StoreControl) provide("dk.zalroza.rema1000.data.control.StoreControl"), languageCenter(), analytics(), handle));
    // Each get builds a new ShoppingListViewModel with the same handle as OrderViewModel from this
    // map.
    models.put(ShoppingListViewModel.class.getName(), () -> new ShoppingListViewModel(
        (ShoppingListControl) provide("control.ShoppingListControl"), (ReceiptService) receiptService(), sessionManager(),
        handle));
    return models;
  }

  @Override
  public Map<String, Object> getHiltViewModelAssistedMap() {
    // No assisted view models exist, so the map is empty.
    return Collections.emptyMap();
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.emptySet();
  }
}
