package app.shoppinglist.share;

import control.ShoppingListControl;
import language.LanguageCenter;

/**
 * The component ShoppingListItemBaseFragment casts to; the static setters write the card's fields.
 */
public interface ContextCardFragmentComponent {
    void inject(ShoppingListDetailScreen fragment);

    static void injectRepository(ShoppingListDetailScreen instance, ShoppingListControl repository) {
        instance.repository = repository;
    }

    static void injectLanguageCenter(ShoppingListDetailScreen instance, LanguageCenter languageCenter) {
        instance.languageCenter = languageCenter;
    }
}
