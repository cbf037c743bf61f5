/*
 * Stores the given LanguageCenter in a ShoppingListFreeDeliveryFragment's package-visible strings
 * field, without checks.
 */
package app.fragment;

import dagger.MembersInjector;

import language.LanguageCenter;

public abstract class ShoppingListFreeDeliveryFieldInjector implements MembersInjector {

    public static void setStrings(ShoppingListFreeDeliveryFragment fragment, LanguageCenter strings) {
        fragment.strings = strings;
    }
}
