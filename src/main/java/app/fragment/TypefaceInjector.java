/*
 * Stores a given Typeface into ShoppingOptionsFragment's boldFont field through one static,
 * stateless method.
 */
package app.fragment;

import android.graphics.Typeface;
import dagger.MembersInjector;

public abstract class TypefaceInjector implements MembersInjector {

    public static void injectTypeface(ShoppingOptionsFragment instance,
            Typeface typeface) {
        instance.boldFont = typeface;
    }
}
