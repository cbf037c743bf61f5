/*
 * Setters that assign a ShoppingListOverviewFragment's strings and repository fields. Each writes
 * one package-visible field, so they can run in either order.
 */
package app.fragment;

import control.ShoppingListControl;

import dagger.MembersInjector;

import language.LanguageCenter;

public abstract class ShoppingListOverviewFieldInjector implements MembersInjector {

    public static void setStrings(ShoppingListOverviewFragment fragment, LanguageCenter strings) {
        fragment.strings = strings;
    }

    public static void setRepository(ShoppingListOverviewFragment fragment, ShoppingListControl repository) {
        fragment.repository = repository;
    }
}
