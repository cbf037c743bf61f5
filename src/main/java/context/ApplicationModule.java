package context;

import android.app.Application;

import z4.f_2;

public abstract class ApplicationModule implements z4.c_2 {
    public static Application provideApplication(AndroidContextProvider app) {
        // getApplication is package-private, and this module can reach it because both classes
        // share the context package.
        return (Application) f_2.e(app.getApplication());
    }
}
