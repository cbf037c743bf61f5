/*
 * Rebuilds the app's dynamic launcher shortcuts from the current session. run decides at call time
 * whether a user is logged in, fetches that user if so, and returns a Completable; the shortcut
 * list is only built and pushed when that Completable is subscribed. pushShortcuts always
 * publishes four shortcuts and prepends a jobs shortcut for delivery users, all opening
 * MainActivity. Each subscription logs a start message and rebuilds the list.
 */
package app.shortcuts;

import app.resources.AppResources;
import app.resources.ResourceIds2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

import dk.zalroza.rema1000.app.activity.MainActivity;
import dk.zalroza.rema1000.model.user.User;

import java.util.ArrayList;
import java.util.List;

import services.SessionManager;

import language.LanguageCenter;

import io.reactivex.Completable;

import io.reactivex.disposables.Disposable;

import logging.Logger;

/**
 * <p>Update the app shortcuts using the current user object.</p>
 */
public class AppShortcutsUpdater implements ShortcutsTask {

  /**
   * Supplies the login state and the user object consulted by run.
   */
  private final SessionManager userRepository;
  /**
   * Resolves shortcut labels by resource id, with a default string per label.
   */
  private final LanguageCenter strings;

  private final ShortcutManager shortcutManager;
  private final Context context;

  //--Constructor--

  /**
   * <p>
   * Creates the app shortcuts updater with an automatically retrieved shortcut manager.
   * </p>
   */
  public AppShortcutsUpdater(Context context, SessionManager userRepository, LanguageCenter strings) {
    this.context = context;
    // Looked up once here and reused on every push.
    this.shortcutManager = context.getSystemService(ShortcutManager.class);
    this.userRepository = userRepository;
    this.strings = strings;
  }

  //--Private--

  /**
   * <p>
   * Logs that the shortcut update is starting
   * </p>
   */
  private static void logStart(Disposable disposable) {
    // The Disposable parameter matches the doOnSubscribe consumer signature; only the log line is
    // written.
    Logger.d("Updating shortcuts...");
  }

  private void pushShortcuts(User user) {
    List<ShortcutInfo> shortcuts = new ArrayList<>();

    // Every shortcut is attached to this activity and its intent targets the same class
    // explicitly, the shortcuts differing by action.
    ComponentName componentName = new ComponentName(context, MainActivity.class);

    // A null user, as passed when logged out, gets no jobs shortcut; so a delivery user sees five
    // shortcuts and anyone else four.
    if(user != null && user.isDelivery()) {
      shortcuts.add(
            new ShortcutInfo.Builder(context, "show_jobs")
              .setActivity(componentName)
              .setShortLabel(strings.getString(ResourceIds2.showJobsShortLabel, ResourceIds2.showJobsShortLabelDefault))
              .setLongLabel(strings.getString(ResourceIds2.showJobsLongLabel, ResourceIds2.showJobsLongLabelDefault))
              .setIcon(Icon.createWithResource(context, AppResources.shortcutJobsIcon))
              .setIntent(new Intent("dk.zalroza.rema1000.ACTION_SHOW_JOBS", null, context, MainActivity.class))
              .build()
      );
    }

    shortcuts.add(
            new ShortcutInfo.Builder(context, "add_item")
              .setActivity(componentName)
              .setShortLabel(strings.getString(ResourceIds2.addItemShortLabel, ResourceIds2.addItemShortLabelDefault))
              .setLongLabel(strings.getString(ResourceIds2.addItemLongLabel, ResourceIds2.addItemLongLabelDefault))
              .setIcon(Icon.createWithResource(context, AppResources.shortcutAddItemIcon))
              .setIntent(new Intent("dk.zalroza.rema1000.ACTION_ADD_ITEM", null, context, MainActivity.class))
              .build()
    );

    shortcuts.add(
            new ShortcutInfo.Builder(context, "scanner")
              .setActivity(componentName)
              .setShortLabel(strings.getString(ResourceIds2.scannerShortLabel, ResourceIds2.scannerShortLabelDefault))
              .setLongLabel(strings.getString(ResourceIds2.scannerLongLabel, ResourceIds2.scannerLongLabelDefault))
              .setIcon(Icon.createWithResource(context, AppResources.shortcutScannerIcon))
              .setIntent(new Intent("dk.zalroza.rema1000.ACTION_SCANNER", null, context, MainActivity.class))
              .build()
    );

    shortcuts.add(
            new ShortcutInfo.Builder(context, "show_offers")
              .setActivity(componentName)
              .setShortLabel(strings.getString(ResourceIds2.showOffersShortLabel, ResourceIds2.showOffersShortLabelDefault))
              .setLongLabel(strings.getString(ResourceIds2.showOffersLongLabel, ResourceIds2.showOffersLongLabelDefault))
              .setIcon(Icon.createWithResource(context, AppResources.shortcutOffersIcon))
              .setIntent(new Intent("dk.zalroza.rema1000.ACTION_SHOW_OFFERS", null, context, MainActivity.class))
              .build()
    );

    shortcuts.add(
            new ShortcutInfo.Builder(context, "show_stores")
              .setActivity(componentName)
              .setShortLabel(strings.getString(ResourceIds2.showStoresShortLabel, ResourceIds2.showStoresShortLabelDefault))
              .setLongLabel(strings.getString(ResourceIds2.showStoresLongLabel, ResourceIds2.showStoresLongLabelDefault))
              .setIcon(Icon.createWithResource(context, AppResources.shortcutStoresIcon))
              .setIntent(new Intent("dk.zalroza.rema1000.ACTION_SHOW_STORES", null, context, MainActivity.class))
              .build()
    );

    // setDynamicShortcuts replaces the app's whole set of dynamic shortcuts, so a shortcut left
    // out here, such as jobs after a delivery user logs out, disappears.
    shortcutManager.setDynamicShortcuts(shortcuts);
  }

  private Completable createUpdateAction(User user) {
    // fromAction defers pushShortcuts until subscription, and runs it again on each subscribe.
    return Completable.fromAction(() -> pushShortcuts(user));
  }

  //--ShortcutsTask Methods--

  @Override
  public Completable run() {
    // isLoggedIn is checked when run is called, not when the Completable is subscribed; for each
    // user the user stream yields, flatMapCompletable turns it into the push action, and
    // doOnSubscribe logs before either path starts.
    return (userRepository.isLoggedIn()
            ? userRepository.getUser().flatMapCompletable(this::createUpdateAction)
            : createUpdateAction(null)
    ).doOnSubscribe(AppShortcutsUpdater::logStart);
  }
}
