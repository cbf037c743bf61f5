/*
 * Wraps construction of a TypefaceSpan from a Typeface object, a constructor that needs Android
 * API level 28.
 */
package app.garvevik;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public abstract class TypefaceSpans {
    public static TypefaceSpan createTypefaceSpan(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }
}
