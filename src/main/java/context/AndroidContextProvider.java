package context;

import android.app.Application;
import android.content.Context;

import u4.a_2;

public final class AndroidContextProvider {

    private final Context context;

    public AndroidContextProvider(Context context) {
        this.context = context;
    }

    /**
     * Derives the Application from the stored context on every call; nothing is cached.
     */
    Application getApplication() {
        return a_2.a(context);
    }

    Context getContext() {
        return context;
    }

}
