/*
 * Holds one Context and exposes it, and the Application resolved from it through Hilt's Contexts,
 * to classes in this package.
 */
package context;

import android.app.Application;
import android.content.Context;

import dagger.hilt.android.internal.Contexts;

public final class AndroidContextProvider {

    private final Context context;

    public AndroidContextProvider(Context context) {
        this.context = context;
    }

    Application getApplication() {
        return Contexts.getApplication(context);
    }

    Context getContext() {
        return context;
    }

}
