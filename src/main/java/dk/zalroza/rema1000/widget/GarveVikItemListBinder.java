/*
 * Holds static setters, shaped as a Dagger MembersInjector, that write eight dependencies into
 * package-visible fields of GarveVikItemList. Each setter takes the target instance and a single
 * value, so an injector can fill the fields one at a time. A field stays unset until its own
 * setter has run.
 */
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

    public static void setImageLoader(GarveVikItemList instance, ImageLoader.Loader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void setLanguageCenter(GarveVikItemList instance, LanguageCenter languageCenter) {
        instance.languageCenter = languageCenter;
    }

    public static void setShoppingListControl(GarveVikItemList instance, ShoppingListControl shoppingListControl) {
        instance.shoppingListControl = shoppingListControl;
    }

    public static void setThemes(GarveVikItemList instance, ThemeStore themes) {
        instance.themes = themes;
    }

    /**
     * The field named userControl holds a SessionManager, and garveVikControl below holds a
     * PushService. Go by the parameter types to know what is stored.
     */
    public static void setUserControl(GarveVikItemList instance, SessionManager userControl) {
        instance.userControl = userControl;
    }

    public static void setGarveVikControl(GarveVikItemList instance, PushService garveVikControl) {
        instance.garveVikControl = garveVikControl;
    }

    public static void setGarveVikLabelConfig(GarveVikItemList instance, StoreNameResolver garveVikLabelConfig) {
        instance.garveVikLabelConfig = garveVikLabelConfig;
    }
}
