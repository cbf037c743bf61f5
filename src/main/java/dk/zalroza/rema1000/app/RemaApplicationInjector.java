/*
 * Static setters, each writing one dependency into a package-private field of a RemaApplication
 * instance. All five must run before RemaApplication.onCreate reads those fields, which the base
 * class arranges by injecting before its super.onCreate. The values are stored as given, without
 * checks.
 */
package dk.zalroza.rema1000.app;

import dagger.MembersInjector;
import migration.MigrationRunner;
import app.config3.Initializable;
import app.config3.RemoteConfigSource;
import app.provider.SupportProviderApi;

import dk.zalroza.rema1000.config.RemaConfig;

public abstract class RemaApplicationInjector implements MembersInjector {

  public static void injectMigrationRunner(RemaApplication instance,
      MigrationRunner migrationRunner) {
    instance.migrationRunner = migrationRunner;
  }

  public static void injectInitializer(RemaApplication instance, Initializable initializer) {
    instance.initializer = initializer;
  }

  public static void injectConfig(RemaApplication instance, RemaConfig config) {
    instance.config = config;
  }

  public static void injectSupportProvider(RemaApplication instance, SupportProviderApi supportProvider) {
    instance.supportProvider = supportProvider;
  }

  public static void injectRemoteConfig(RemaApplication instance,
      RemoteConfigSource remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
