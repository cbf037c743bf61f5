/*
 * Static provider that returns the Application from AndroidContextProvider, failing through
 * checkNotNullFromProvides if that value is null.
 */
package context;

import android.app.Application;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ApplicationModule implements Factory {
    public static Application provideApplication(AndroidContextProvider app) {
        return Preconditions.checkNotNullFromProvides(app.getApplication());
    }
}
