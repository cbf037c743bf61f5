package app.garvevik;

import dk.zalroza.rema1000.view.image.ImageLoader;

import app.notifications.SignalBus;

import language.LanguageCenter;

import app.permission.PermissionLauncher;

import services.PushService;
import services.SessionManager;
import control.ShoppingListControl;
import dagger.MembersInjector;

/**
 * Static setters, each writing exactly one field of GarveVikItemFragment. Method names don't
 * follow the fields: injectNavigator sets favoritesStore, injectTracker sets
 * postNotificationsPermissionHandler, injectStore sets inAppMessageEventBus.
 */
public abstract class FragmentInjectors implements MembersInjector {

    public static void injectSettings(GarveVikItemFragment object, ShoppingListControl settings) {
        object.shoppingListControl = settings;
    }

    public static void injectNavigator(GarveVikItemFragment object, SessionManager navigator) {
        object.favoritesStore = navigator;
    }

    public static void injectImageLoader(GarveVikItemFragment object, ImageLoader.Loader imageLoader) {
        object.imageLoader = imageLoader;
    }

    public static void injectTracker(GarveVikItemFragment object, PermissionLauncher tracker) {
        object.postNotificationsPermissionHandler = tracker;
    }

    public static void injectStore(GarveVikItemFragment object, SignalBus store) {
        object.inAppMessageEventBus = store;
    }

    public static void injectStrings(GarveVikItemFragment object, LanguageCenter strings) {
        object.languageCenter = strings;
    }

    public static void injectRepository(GarveVikItemFragment object, PushService repository) {
        object.offerRepository = repository;
    }

}
