package dk.zalroza.rema1000.app;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.room.Room;

import api.ApiService;
import app.api.StoreApi;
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
import app.di.AndroidModule;
import app.di.CacheClockFactory;
import app.di.ConfigFactory;
import app.di.CoreProviderFactory;
import app.di.GsonFactory;
import app.di.NetworkModule;
import app.di.OrderApiFactory;
import app.di.PermissionFactory;
import app.location.DeviceLocationProvider;
import app.network.NetworkMonitorModule;
import app.permission.PermissionManagerFactory;
import app.provider.EmptySupportProvider;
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
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {

  private final Application application;
  private final RetainedLifecycleImpl retainedLifecycle = new RetainedLifecycleImpl();
  private final Map<String, Object> singletons = new HashMap<>();
  private List<Method> injectMethods;

  private AppComponent(Application application) {
    this.application = application;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AndroidContextProvider context;

    public Builder context(AndroidContextProvider context) {
      this.context = context;
      return this;
    }

    /**
     * @return the component: a proxy that is this graph and every injector interface of
     *     {@link AppComponentNames#COMPONENTS} that is in the build
     */
    public Object build() {
      return new AppComponent(ApplicationModule.provideApplication(context)).asComponent();
    }
  }

  private Object asComponent() {
    List<Class<?>> interfaces = new ArrayList<>(Arrays.asList(getClass().getInterfaces()));
    for (String name : AppComponentNames.COMPONENTS) {
      Class<?> type = load(name);
      if (type != null && type.isInterface()) {
        interfaces.add(type);
      }
    }
    return Proxy.newProxyInstance(getClass().getClassLoader(), interfaces.toArray(new Class<?>[0]),
        (proxy, method, args) -> {
          if (method.getDeclaringClass().isInstance(this)) {
            return method.invoke(this, args);
          }
          if (args != null && args.length == 1 && method.getName().startsWith("inject")) {
            injectMembers(args[0]);
          }
          return null;
        });
  }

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
    if (injectMethods == null) {
      injectMethods = new ArrayList<>();
      for (String name : AppComponentNames.INJECTORS) {
        Class<?> injector = load(name);
        if (injector == null) {
          continue;
        }
        for (Method method : injector.getMethods()) {
          if (Modifier.isStatic(method.getModifiers()) && method.getParameterTypes().length == 2
              && (method.getName().startsWith("inject") || method.getName().startsWith("set"))) {
            injectMethods.add(method);
          }
        }
      }
    }
    for (Method method : injectMethods) {
      if (method.getParameterTypes()[0].isInstance(instance)) {
        String type = method.getGenericParameterTypes()[1].getTypeName();
        Object value = provide(type);
        if (value == null) {
          Logger.warn("No provider for %s (%s)", type, method);
          continue;
        }
        try {
          method.invoke(null, instance, value);
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException("Injecting " + method, e);
        }
      }
    }
    for (Class<?> type = instance.getClass(); type != null; type = type.getSuperclass()) {
      for (Field field : type.getDeclaredFields()) {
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
    switch (type) {
      case "android.content.Context":
        return application;
      case "android.content.SharedPreferences":
        return preferences();
      case "dk.zalroza.rema1000.config.RemaConfig":
        return config();
      case "language.LanguageCenter":
      case "strings.StringProvider":
        return languageCenter();
      case "app.rx.schedulers.SchedulerProvider":
        return schedulers();
      case "services.SessionManager":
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
        return single(type, EmptySupportProvider::new);
      case "migration.MigrationRunner":
        return single(type, () -> new MigrationRunner(migrations(), preferences()));
      case "dk.zalroza.rema1000.view.theme.ThemeStore":
        return single(type, () -> ThemeStoreFactory.create(preferences()));
      case "app.network.NetworkMonitor":
        return single(type, () -> NetworkMonitorModule.provideNetworkMonitor(application, schedulers()));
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
      default:
        return null;
    }
  }

  private final AndroidModule androidModule = new AndroidModule();
  private final NetworkModule networkModule = new NetworkModule();

  private SharedPreferences preferences() {
    return (SharedPreferences) single("prefs", () -> PreferenceManager.getDefaultSharedPreferences(application));
  }

  private RemaConfig config() {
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
    return (ApiCallTransformers) single("transformers", () -> new ErrorHandlingTransformers(
        new ApiV1Error.Factory(), new ApiV3Error.Factory(), config(), languageCenter(), schedulers()));
  }

  private Gson gson() {
    return (Gson) single("gson", () -> GsonFactory.provideGson(networkModule));
  }

  private ApiService api() {
    return (ApiService) single("api", () -> OrderApiFactory.provideOrderApi(networkModule, config(),
        networkModule.provideAuthClient(config(), new TokenAuthenticator(this::sessionManager)), gson()));
  }

  private StoreApi storeApi() {
    return (StoreApi) single("storeApi", () -> networkModule.provideTrackApi(config(),
        networkModule.provideHeaderClient(config()), gson()));
  }

  private RemaDatabase database() {
    return (RemaDatabase) single("database", () -> Room.databaseBuilder(application, RemaDatabase.class, "rema.db").build());
  }

  private Object receiptService() {
    return single("services.ReceiptService", () -> SettingsModule.createSettingsStore(
        new SettingsRepository(storeApi(), transformers()), schedulers()));
  }

  private SessionManager sessionManager() {
    return (SessionManager) single("session", () -> CampaignModelFactory.create(application, config(), storeApi(), api(),
        new UserRepository(api(), transformers()), transformers(), schedulers(), (ReceiptService) receiptService(),
        () -> provide("repository.ContactInfoRepository"), bitmapConverter(), preferences(),
        (AnalyticsListener) provide("dk.zalroza.rema1000.analytics.AnalyticsListener")));
  }

  private BitmapConverter bitmapConverter() {
    return (BitmapConverter) single("bitmapConverter", () -> new ImageBitmapConverter(application,
        application.getContentResolver(), schedulers()));
  }

  private ImageLoader imageLoader() {
    return (ImageLoader) single("imageLoader", () -> new PicassoImageLoader(application, schedulers(), bitmapConverter()));
  }

  private Set<Migration2> migrations() {
    Set<Migration2> migrations = new HashSet<>();
    migrations.add(new ShoppingListSqliteMigration(database().shoppingListDao(),
        (ShoppingListControl) provide("control.ShoppingListControl"), preferences(), schedulers()));
    migrations.add(FlagMigrationFactory.create(database().shoppingListDao(), schedulers()));
    return migrations;
  }

  // Hilt's component builders: every scope is this one graph.

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponentBuilder() {
      @Override
      public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        return this;
      }

      @Override
      public ActivityRetainedComponent build() {
        return AppComponent.this;
      }
    };
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return retainedLifecycle;
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilder() {
      @Override
      public ActivityComponentBuilder activity(Activity activity) {
        return this;
      }

      @Override
      public ActivityComponent build() {
        return AppComponent.this;
      }
    };
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    return new FragmentComponentBuilder() {
      @Override
      public FragmentComponentBuilder fragment(Fragment fragment) {
        return this;
      }

      @Override
      public FragmentComponent build() {
        return AppComponent.this;
      }
    };
  }

  @Override
  public ViewComponentBuilder viewComponentBuilder() {
    return new ViewComponentBuilder() {
      @Override
      public ViewComponentBuilder view(View view) {
        return this;
      }

      @Override
      public ViewComponent build() {
        return AppComponent.this;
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
        return AppComponent.this;
      }
    };
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceComponentBuilder() {
      @Override
      public ServiceComponentBuilder service(Service service) {
        return this;
      }

      @Override
      public ServiceComponent build() {
        return AppComponent.this;
      }
    };
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
        Collections.<String>emptySet(), new ViewModelComponentBuilder() {
          @Override
          public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            return this;
          }

          @Override
          public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            return this;
          }

          @Override
          public ViewModelComponent build() {
            return AppComponent.this;
          }
        });
  }

  @Override
  public Map<String, Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
    return Collections.emptyMap();
  }

  @Override
  public Map<String, Object> getHiltViewModelAssistedMap() {
    return Collections.emptyMap();
  }
}
