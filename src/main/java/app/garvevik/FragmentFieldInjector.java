/*
 * Static helpers assign a shopping-list controller and a push service directly into a
 * GarveVikFragment's fields; the abstract class adds nothing beyond these two assignments.
 */
package app.garvevik;

import control.ShoppingListControl;
import services.PushService;

import dagger.MembersInjector;

/**
 * Field injection for GarveVikFragment.
 */
public abstract class FragmentFieldInjector implements MembersInjector<GarveVikFragment> {

    public static void injectShoppingListSource(GarveVikFragment instance, ShoppingListControl shoppingListSource) {
        instance.shoppingListSource = shoppingListSource;
    }

    public static void injectStore(GarveVikFragment instance, PushService store) {
        instance.store = store;
    }


}
