package dk.zalroza.rema1000.app;

import dagger.MembersInjector;
import migration.MigrationRunner;
import app.config3.Initializable;
import app.config3.RemoteConfigSource;
import app.provider.SupportProviderApi;

import dk.zalroza.rema1000.config.RemaConfig;

/**
 * Assigns the package-private fields of RemaApplication directly. All of them must be set before
 * RemaApplication.onCreate reads them. A missing config, for example, fails on config.debuggable.
 */
public abstract class RemaApplicationInjector implements MembersInjector {

  public static void injectSdkInitializer(RemaApplication instance,
      MigrationRunner sdkInitializer) {
    instance.sdkInitializer = sdkInitializer;
  }

  public static void injectInitializer(RemaApplication instance, Initializable initializer) {
    instance.initializer = initializer;
  }

  public static void injectConfig(RemaApplication instance, RemaConfig config) {
    instance.config = config;
  }

  public static void injectAppSettings(RemaApplication instance, SupportProviderApi appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectStartupTasks(RemaApplication instance,
      RemoteConfigSource startupTasks) {
    instance.startupTasks = startupTasks;
  }
}
