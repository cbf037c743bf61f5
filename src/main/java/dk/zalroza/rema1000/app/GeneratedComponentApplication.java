/*
 * Base Application that owns the app-wide dependency component and fills the RemaApplication
 * subclass's fields from it before any startup code runs. The component manager builds the
 * component through the supplier the first time it is requested, giving it a context provider that
 * wraps this Application. onCreate performs injection before calling super, so a subclass whose
 * onCreate first calls super finds all its fields set.
 */
package dk.zalroza.rema1000.app;

import android.app.Application;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import components.ApplicationInjector;
import context.AndroidContextProvider;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

abstract class GeneratedComponentApplication extends Application implements
    GeneratedComponentManagerHolder {
  /**
   * Guards inject so field injection happens at most once, however often inject or onCreate is
   * called.
   */
  private boolean injected = false;
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          // Runs lazily on the first generatedComponent call, not when the field is initialised.
          return AppComponent.builder()
              .context(new AndroidContextProvider(GeneratedComponentApplication.this))
              .build();
        }
      });
  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ApplicationInjector) generatedComponent())
          .injectApplication((RemaApplication) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Must precede super.onCreate; RemaApplication.onCreate reads its injected fields right after
    // calling this method.
    inject();
    super.onCreate();
  }
}
