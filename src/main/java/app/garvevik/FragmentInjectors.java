/*
 * Dependency setters for GarveVikItemFragment. They sit in the same package so they can assign its
 * package-visible fields directly. Nothing here validates a value, requires a call order or reads
 * a field back, so a null argument is stored as given.
 */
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
 * Static setters, each writing exactly one field of GarveVikItemFragment.
 */
public abstract class FragmentInjectors implements MembersInjector {

    public static void injectShoppingListControl(GarveVikItemFragment object, ShoppingListControl shoppingListControl) {
        object.shoppingListControl = shoppingListControl;
    }

    /**
     * Stores a SessionManager in the field named favoritesStore.
     */
    public static void injectFavoritesStore(GarveVikItemFragment object, SessionManager favoritesStore) {
        object.favoritesStore = favoritesStore;
    }

    public static void injectImageLoader(GarveVikItemFragment object, ImageLoader.Loader imageLoader) {
        object.imageLoader = imageLoader;
    }

    /**
     * Stores the permission launcher in the fragment; it is only assigned here, not used.
     */
    public static void injectPostNotificationsPermissionHandler(GarveVikItemFragment object, PermissionLauncher postNotificationsPermissionHandler) {
        object.postNotificationsPermissionHandler = postNotificationsPermissionHandler;
    }

    public static void injectInAppMessageEventBus(GarveVikItemFragment object, SignalBus inAppMessageEventBus) {
        object.inAppMessageEventBus = inAppMessageEventBus;
    }

    /**
     * Assigns the string source, the same LanguageCenter type that FavoriteSuggestionsFragment
     * receives as stringResolver.
     */
    public static void injectLanguageCenter(GarveVikItemFragment object, LanguageCenter languageCenter) {
        object.languageCenter = languageCenter;
    }

    /**
     * Assigns a PushService, the same type that FavoriteSuggestionsInjectors gives
     * FavoriteSuggestionsFragment as its repository.
     */
    public static void injectOfferRepository(GarveVikItemFragment object, PushService offerRepository) {
        object.offerRepository = offerRepository;
    }

}
