/*
 * Gathers the field setters for GarveVikItemDetailsFragment, so its image loader, strings,
 * shopping list helpers and icon mapper can be set from outside the fragment's own code.
 */
package app.garvevik;

import dagger.MembersInjector;
import store.StoreNameResolver;
import language.LanguageCenter;

import dk.zalroza.rema1000.view.image.ImageLoader;

import services.PushService;
import services.SessionManager;
import control.ShoppingListControl;

/**
 * Static setters that each write one package-visible field of GarveVikItemDetailsFragment
 * directly, with no null check. Setter and field names do not always match.
 */
public abstract class ProductImageFragmentFieldInjector implements MembersInjector<GarveVikItemDetailsFragment> {

    /**
     * Takes the nested ImageLoader.Loader type, not ImageLoader itself.
     */
    public static void injectImageLoader(GarveVikItemDetailsFragment instance, ImageLoader.Loader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    /**
     * A LanguageCenter is what fills the stringResolver field.
     */
    public static void injectStringResolver(GarveVikItemDetailsFragment instance, LanguageCenter stringResolver) {
        instance.stringResolver = stringResolver;
    }

    public static void injectShoppingListUseCase(GarveVikItemDetailsFragment instance, ShoppingListControl shoppingListUseCase) {
        instance.shoppingListUseCase = shoppingListUseCase;
    }

    public static void injectSessionManager(GarveVikItemDetailsFragment instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }

    /**
     * The PushService passed in here is stored as shoppingListRepository.
     */
    public static void injectShoppingListRepository(GarveVikItemDetailsFragment instance, PushService shoppingListRepository) {
        instance.shoppingListRepository = shoppingListRepository;
    }

    /**
     * The StoreNameResolver passed in here is stored as temperatureIconMapper.
     */
    public static void injectTemperatureIconMapper(GarveVikItemDetailsFragment instance, StoreNameResolver temperatureIconMapper) {
        instance.temperatureIconMapper = temperatureIconMapper;
    }
}
