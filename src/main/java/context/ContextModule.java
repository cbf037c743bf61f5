package context;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ContextModule implements Factory {
    public static Context provideContext(AndroidContextProvider provider) {
        // Returns the context the provider was built with, after passing it through Preconditions.e.
        return Preconditions.checkNotNullFromProvides(provider.getContext());
    }
}
