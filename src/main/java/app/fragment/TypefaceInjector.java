package app.fragment;

import android.graphics.Typeface;

public abstract class TypefaceInjector implements r4.b_2 {

    /**
     * Writes boldFont directly, so that field must stay visible within this package.
     */
    public static void injectTypeface(ShoppingOptionsFragment instance,
            Typeface typeface) {
        instance.boldFont = typeface;
    }
}
