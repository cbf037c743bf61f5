/*
 * Returns the ContentResolver of the supplied context through AndroidModule, turning a null result
 * into a NullPointerException instead of passing it on.
 */
package app.di;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContentResolverFactory implements Factory<ContentResolver> {

  public static ContentResolver provideContentResolver(AndroidModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideContentResolver(context));
  }

}
