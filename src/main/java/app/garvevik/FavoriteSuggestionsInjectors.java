package app.garvevik;

import dk.zalroza.rema1000.view.image.ImageLoader;

import app.store.StoreNameResolver;

import app.language.LanguageCenter;

import app.service.PushService;

/**
 * Static setters for FavoriteSuggestionsFragment's package-private fields. All four must run
 * before its onViewCreated, which uses them.
 */
public abstract class FavoriteSuggestionsInjectors implements r4.b_2 {

    public static void injectLabelStyle(FavoriteSuggestionsFragment object, StoreNameResolver labelStyle) {
        object.labelStyle = labelStyle;
    }

    public static void injectImageLoader(FavoriteSuggestionsFragment object, ImageLoader.Loader imageLoader) {
        object.imageLoader = imageLoader;
    }

    public static void injectStrings(FavoriteSuggestionsFragment object, LanguageCenter strings) {
        object.stringResolver = strings;
    }

    public static void injectRepository(FavoriteSuggestionsFragment object, PushService repository) {
        object.repository = repository;
    }

}
