package app.shoppinglist.share;

import control.ShoppingListControl;

/**
 * The component BindingBaseFragment casts to; the static setter writes the fragment's field.
 */
public interface ShoppingListShareFragment2Injector {
    void inject(ShoppingListShareFragment2 fragment);

    static void injectRepository(ShoppingListShareFragment2 instance, ShoppingListControl repository) {
        instance.repository = repository;
    }
}
