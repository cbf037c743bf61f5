/*
 * Creates a Hilt service component manager on first use and injects the fields of MessagingService
 * once, when the service is created. componentManager uses double-checked locking on
 * componentLock, so concurrent callers share a single manager. onCreate injects before the
 * Firebase base class runs its own setup.
 */
package dk.zalroza.rema1000.service.push;

import app.push.ServiceInjector;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Base service that injects the dependencies of {@link MessagingService} on creation.
 */
abstract class HiltMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  /**
   * volatile so that the double-checked lock in componentManager publishes a fully built manager
   * to other threads.
   */
  private volatile ServiceComponentManager componentManagerInstance;
  private final Object componentLock = new Object();
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate so the injected fields are set before the base service
    // starts and before any message or token callback.
    inject();
    super.onCreate();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  protected void inject() {
    // The flag makes repeated inject calls do nothing. The cast means only a MessagingService can
    // be injected here; any other subclass fails with a ClassCastException.
    if (!injected) {
      injected = true;
      ((ServiceInjector) generatedComponent()).injectService((MessagingService) UnsafeCasts.unsafeCast(this));
    }
  }
}
