/*
 * Returns NetworkModule's configured Gson, a new instance per call, and rejects null with
 * NullPointerException.
 */
package app.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class GsonFactory implements Factory<Gson> {

  public static Gson provideGson(NetworkModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideGson());
  }

}
