package app.garvevik;

import app.inject.Injector;
import app.labels.StoreNameResolver;
import app.language.LanguageCenter;

import dk.zalroza.rema1000.view.image.ImageLoader;

import app.services.PushService;
import app.services.SessionManager;
import app.services.ShoppingListControl;

/**
 * Static setters that each write one package-visible field of GarveVikItemDetailsFragment
 * directly, with no null check. Setter and field names do not always match.
 */
public abstract class ProductImageFragmentFieldInjector implements Injector<GarveVikItemDetailsFragment> {

    public static void injectImageLoader(GarveVikItemDetailsFragment instance, ImageLoader.Loader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectStringResolver(GarveVikItemDetailsFragment instance, LanguageCenter stringResolver) {
        instance.stringResolver = stringResolver;
    }

    public static void injectShoppingListUseCase(GarveVikItemDetailsFragment instance, ShoppingListControl shoppingListUseCase) {
        instance.shoppingListUseCase = shoppingListUseCase;
    }

    /**
     * The SessionManager is stored in the field named handleError.
     */
    public static void injectSessionManager(GarveVikItemDetailsFragment instance, SessionManager handleError) {
        instance.handleError = handleError;
    }

    public static void injectShoppingListRepository(GarveVikItemDetailsFragment instance, PushService shoppingListRepository) {
        instance.shoppingListRepository = shoppingListRepository;
    }

    /**
     * The StoreNameResolver is stored in the field named temperatureIconMapper.
     */
    public static void injectTemperatureIconMapper(GarveVikItemDetailsFragment instance, StoreNameResolver temperatureIconMapper) {
        instance.temperatureIconMapper = temperatureIconMapper;
    }
}
