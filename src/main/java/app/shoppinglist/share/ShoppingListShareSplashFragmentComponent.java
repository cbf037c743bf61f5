/*
 * Injection entry point the splash base fragment casts its component to.
 */
package app.shoppinglist.share;

public interface ShoppingListShareSplashFragmentComponent {
    void inject(ShoppingListShareSplashFragment fragment);
}
