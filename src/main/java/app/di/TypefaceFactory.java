/*
 * Gets the bold Typeface for the context from the shared FontProvider instance, with no module
 * involved; a null result throws NullPointerException.
 */
package app.di;

import android.content.Context;
import android.graphics.Typeface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TypefaceFactory implements Factory<Typeface> {

  public static Typeface provideTypeface(Context application) {
    FontProvider typefaceProvider = FontProvider.INSTANCE;
    return Preconditions.checkNotNullFromProvides(typefaceProvider.getBoldTypeface(application));
  }

}
