/*
 * Static setters, each assigning one package-private dependency of FavoriteSuggestionsFragment:
 * label style, image loader, string resolver or repository. They return nothing and check nothing,
 * so a null argument is stored as given.
 */
package app.garvevik;

import dk.zalroza.rema1000.view.image.ImageLoader;

import store.StoreNameResolver;

import language.LanguageCenter;

import services.PushService;
import dagger.MembersInjector;

public abstract class FavoriteSuggestionsInjectors implements MembersInjector {

    public static void injectLabelStyle(FavoriteSuggestionsFragment object, StoreNameResolver labelStyle) {
        object.labelStyle = labelStyle;
    }

    public static void injectImageLoader(FavoriteSuggestionsFragment object, ImageLoader.Loader imageLoader) {
        object.imageLoader = imageLoader;
    }

    /**
     * Writes the stringResolver field, although the parameter is named strings.
     */
    public static void injectStrings(FavoriteSuggestionsFragment object, LanguageCenter strings) {
        object.stringResolver = strings;
    }

    public static void injectRepository(FavoriteSuggestionsFragment object, PushService repository) {
        object.repository = repository;
    }

}
