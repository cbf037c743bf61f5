package app.fragment;

import control.ShoppingListControl;

import injection.MemberInjection;

import language.LanguageCenter;

public abstract class ShoppingListOverviewFieldInjector implements MemberInjection {

    public static void setStrings(ShoppingListOverviewFragment fragment, LanguageCenter strings) {
        fragment.strings = strings;
    }

    public static void setRepository(ShoppingListOverviewFragment fragment, ShoppingListControl repository) {
        fragment.repository = repository;
    }
}
