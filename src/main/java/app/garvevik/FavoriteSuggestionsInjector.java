/*
 * Declares the hook that fills a FavoriteSuggestionsFragment's injected fields.
 */
package app.garvevik;

public interface FavoriteSuggestionsInjector {
    void inject(FavoriteSuggestionsFragment fragment);
}
