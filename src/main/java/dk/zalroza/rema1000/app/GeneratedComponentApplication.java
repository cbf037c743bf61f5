package dk.zalroza.rema1000.app;

import android.app.Application;

import component.ComponentFactory;
import component.ComponentManager;
import components.ApplicationInjector;
import context.AndroidContextProvider;
import internal.ComponentLookup;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

abstract class GeneratedComponentApplication extends Application implements
    GeneratedComponentManagerHolder {
  private boolean injected = false;
  /**
   * The factory builds the AppComponent with this application wrapped as its context.
   */
  private final ComponentManager componentManager =
      new ComponentManager(new ComponentFactory() {
        @Override
        public Object get() {
          return AppComponent.builder()
              .context(new AndroidContextProvider(GeneratedComponentApplication.this))
              .build();
        }
      });
  @Override
  public final ComponentManager componentManager() {
    return componentManager;
  }

  protected void inject() {
    // The flag keeps injection to a single run even if inject() is called again.
    if (!injected) {
      injected = true;
      ((ApplicationInjector) generatedComponent())
          .injectApplication((RemaApplication) ComponentLookup.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injects before super.onCreate, so RemaApplication's fields are already set when its own
    // onCreate body runs.
    inject();
    super.onCreate();
  }
}
