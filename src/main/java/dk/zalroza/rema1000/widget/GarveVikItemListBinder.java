package dk.zalroza.rema1000.widget;

import language.LanguageCenter;

import store.StoreNameResolver;

import dk.zalroza.rema1000.analytics.AnalyticsListener;
import dk.zalroza.rema1000.view.image.ImageLoader;
import dk.zalroza.rema1000.view.theme.ThemeStore;

import services.PushService;
import services.SessionManager;
import control.ShoppingListControl;

import dagger.MembersInjector;

/**
 * Each setter assigns one field of GarveVikItemList directly, with no check. Values are
 * applied in whatever order these are called.
 */
public abstract class GarveVikItemListBinder implements MembersInjector {
    public static void setAnalytics(GarveVikItemList instance, AnalyticsListener analytics) {
        instance.analytics = analytics;
    }

    public static void setImageLoader(GarveVikItemList instance, ImageLoader.Loader injectedField) {
        instance.imageLoader = injectedField;
    }

    public static void setLocalizer(GarveVikItemList instance, LanguageCenter localizer) {
        instance.languageCenter = localizer;
    }

    public static void setListState(GarveVikItemList instance, ShoppingListControl listState) {
        instance.shoppingListControl = listState;
    }

    public static void setThemeProvider(GarveVikItemList instance, ThemeStore themeProvider) {
        instance.themes = themeProvider;
    }

    public static void setStore(GarveVikItemList instance, SessionManager store) {
        instance.userControl = store;
    }

    public static void setRouter(GarveVikItemList instance, PushService router) {
        instance.garveVikControl = router;
    }

    public static void setGarveVikLabelConfig(GarveVikItemList instance, StoreNameResolver garveVikLabelConfig) {
        instance.garveVikLabelConfig = garveVikLabelConfig;
    }
}
