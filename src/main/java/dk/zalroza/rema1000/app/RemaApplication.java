/*
 * Runs process-wide startup after the base class has injected the five dependency fields. The
 * order is fixed: logging setup, then the injected initializer, a remote config fetch and a global
 * Rx error handler, followed by work that does not block startup, namely a security provider
 * update and RenderScript creation on a background thread. The support launcher is set up with the
 * injected provider before migrations run, because migrate comes last.
 */
package dk.zalroza.rema1000.app;

import logging.Logger;
import migration.MigrationRunner;
import io.reactivex.plugins.RxJavaPlugins;
import com.google.android.gms.security.ProviderInstaller;
import app.config3.Initializable;
import app.config3.RemoteConfigSource;
import app.provider.SupportLauncher;
import app.provider.SupportProviderApi;

import android.content.Intent;
import android.os.AsyncTask;
import android.renderscript.RenderScript;

import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.service.error.VigoError;

public class RemaApplication extends GeneratedComponentApplication {

    /**
     * Fields are package-private so the static setters in RemaApplicationInjector can assign them.
     */
    MigrationRunner migrationRunner;

    Initializable initializer;

    RemaConfig config;

    SupportProviderApi supportProvider;

    RemoteConfigSource remoteConfig;

    /**
     * Installed as RxJava's global error handler, so errors that cannot be delivered to any
     * subscriber are logged here instead of going to RxJava's default handling.
     */
    private static void reportUncaughtError(Throwable throwable) {
        VigoError.logException("Uncaught error", throwable);
    }

    @Override
    public void onCreate() {
        // Injection happens inside super.onCreate; every field used below is still null before
        // this call.
        super.onCreate();

        // The debug tree is planted before the first Logger call below, so the environment line
        // already goes through it in debuggable configurations.
        if (config.debuggable) {
            Logger.plant(new Logger.DebugTree());
        }
        Logger.debug("Environment: %s", config.environment);

        initializer.initialize();

        remoteConfig.fetch();

        RxJavaPlugins.setErrorHandler(RemaApplication::reportUncaughtError);

        // Asynchronous: startup does not wait for the provider update, and both outcomes are only
        // logged.
        ProviderInstaller.installIfNeededAsync(this, new ProviderInstaller.ProviderInstallListener() {
            @Override
            public void onProviderInstalled() {
                Logger.debug("Provider installed successfully");
            }

            @Override
            public void onProviderInstallFailed(int i, Intent intent) {
                Logger.debug("Provider install failed: %d, %s", i, intent);
            }
        });

        // Initialize Renderscript
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Creation runs off the main thread; any exception is logged and swallowed so a
                // RenderScript failure does not abort startup.
                try {
                    RenderScript.create(RemaApplication.this);
                } catch (Exception e) {
                    Logger.error(e, "Failed to initialize RenderScript");
                }
                return null;
            }
        }.execute();

        // Initialize Support launcher
        SupportLauncher.INSTANCE.initialize(this, supportProvider);

        // Runs last, after the support launcher has been initialized with supportProvider.
        migrationRunner.migrate(this);
    }
}
