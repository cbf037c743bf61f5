/*
 * Supplies Android platform objects and app-wide services from an application Context, each
 * through a small method that the matching static factory class in this package calls and
 * null-checks. RemaConfig is built from the same kinds of objects handed out here:
 * SharedPreferences, ApplicationInfo and Resources. Nothing is cached, so each call builds or
 * fetches its result anew.
 */
package app.di;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import dk.zalroza.rema1000.config.RemaConfig;

import language.LanguageCenter;
import services.SessionManager;

import app.notifications.SignalBus;
import app.notifications.SignalBusImpl;
import app.shortcuts.AppShortcutsUpdater;
import app.shortcuts.NoOpShortcutsTask;
import app.shortcuts.ShortcutsTask;

public class AndroidModule {

  ContentResolver provideContentResolver(Context application) {
    return application.getContentResolver();
  }

  /**
   * Returns a new SignalBusImpl on every call; whether one instance is shared depends on how the
   * caller scopes it.
   */
  SignalBus provideCacheClock() {
    return new SignalBusImpl();
  }

  RemaConfig provideRemaConfig(SharedPreferences sharedPreferences,
      ApplicationInfo appInfo,
      Resources resources) {
    // The last constructor argument is always null, so RemaConfig receives only the three injected
    // values.
    return new RemaConfig(sharedPreferences, appInfo, resources, null);
  }

  LanguageCenter provideCoreProvider(Context context) {
    // Does not construct a LanguageCenter; it returns whatever the static getInstance accessor
    // hands back for this context.
    return LanguageCenter.getInstance(context);
  }

  ApplicationInfo provideAppInfo(Context application) {
    return application.getApplicationInfo();
  }

  PackageManager providePackageManager(Context application) {
    return application.getPackageManager();
  }

  Resources provideResources(Context context) {
    return context.getResources();
  }

  /**
   * Picks the implementation from the OS version at call time. On API level 25 and above it
   * returns the real updater with its session and language dependencies; below that it returns a
   * NoOpShortcutsTask, which takes none of them.
   */
  public ShortcutsTask provideLoader(
      Context application,
      SessionManager sessionState,
      LanguageCenter c
  ) {
    ShortcutsTask taskLoader;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
      // Only Android 7.1 and upwards
      taskLoader = new AppShortcutsUpdater(application, sessionState, c);
    } else {
      // No shortcuts for any version under 7.1
      taskLoader = new NoOpShortcutsTask();
    }

    return taskLoader;
  }

  SharedPreferences provideSharedPreferences(Context application) {
    // Uses the app's default preferences file, so every consumer of this SharedPreferences reads
    // and writes that one file.
    return PreferenceManager.getDefaultSharedPreferences(application);
  }

}
