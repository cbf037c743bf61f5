/*
 * Provides static setters that write each dependency straight into the matching package-private
 * field of ShoppingListShareFragment, one setter per field. None checks for null, and they must
 * run before the fragment's view is created.
 */
package app.shoppinglist.share;

import language.LanguageCenter;
import app.permission.PermissionManager;
import control.ShoppingListControl;
import contacts.ContactSource;
import dagger.MembersInjector;

/**
 * Being abstract, it cannot be instantiated itself; callers use only its static methods.
 */
public abstract class ShoppingListShareMembersInjector implements MembersInjector {

    public static void injectShoppingListRepository(ShoppingListShareFragment instance, ShoppingListControl repository) {
        instance.shoppingListRepository = repository;
    }

    //Permissions Helper
    public static void injectPermissionHelper(ShoppingListShareFragment instance, PermissionManager helper) {
        instance.permissionHelper = helper;
    }

    public static void injectTextResolver(ShoppingListShareFragment instance, LanguageCenter resolver) {
        instance.textResolver = resolver;
    }

    public static void injectEntryRepository(ShoppingListShareFragment instance, ContactSource repository) {
        instance.entryRepository = repository;
    }
}
