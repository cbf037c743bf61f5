package context;

import android.content.Context;

import z4.f_2;

public abstract class ContextModule implements z4.c_2 {
    public static Context provideContext(AndroidContextProvider provider) {
        // Returns the context the provider was built with, after passing it through f_2.e.
        return (Context) f_2.e(provider.getContext());
    }
}
