/*
 * Hilt plumbing for ShoppingListShareActivity. A listener added in the constructor calls inject()
 * once the context is available; inject() sets a flag and asks the generated
 * ShoppingListShareActivityComponent to fill the activity's fields. componentManager() builds an
 * ActivityComponentManager on first use with double-checked locking. The same manager then serves
 * injection, generatedComponent() and the SavedStateHandleHolder fetched in onCreate. onDestroy
 * releases that holder when one was fetched.
 */
package dk.zalroza.rema1000.app.activity;

import common.BaseActivity;
import common.ShoppingListShareActivityComponent;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

abstract class ShoppingListShareActivityHiltBase extends BaseActivity implements GeneratedComponentManagerHolder {

  /**
   * Null until the first componentManager() call; volatile ensures that a thread skipping the lock
   * still sees a fully constructed manager.
   */
  private volatile ActivityComponentManager cachedComponentManager;
  private final Object componentLock = new Object();
  private SavedStateHandleHolder hiltViewModelHelper;
  private boolean injected = false;

  ShoppingListShareActivityHiltBase() {
     registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  private void injectOnCreate() {
    if(getApplication() instanceof GeneratedComponentManager) {
      hiltViewModelHelper = componentManager().getSavedStateHandleHolder();
      if (hiltViewModelHelper.isInvalid()) {
        hiltViewModelHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Returns the component manager, creating it once under {@code componentLock}.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    // The second null check inside the lock stops two threads that both passed the first check
    // from creating two managers.
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /**
   * Creates the component manager returned by {@link #componentManager()}.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory gets the superclass factory as its delegate, so Hilt view models and
    // the default ones are both handled.
    return DefaultViewModelFactories.getActivityFactory(
            this,
            super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects this activity once, when its context becomes available.
   */
  protected void inject() {
    // The flag is set before the component is called, so a repeated or nested call to inject()
    // does nothing.
    if (!injected) {
      injected = true;
      ((ShoppingListShareActivityComponent) generatedComponent()).injectShoppingListShareActivity(((ShoppingListShareActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectOnCreate();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (hiltViewModelHelper != null) {
      hiltViewModelHelper.clear();
    }
  }

}
