/*
 * Wires Hilt injection into RatingActivity. The constructor registers a context listener that
 * injects the activity once, and componentManager builds the activity component on first use and
 * then caches it. onCreate uses that same manager to fetch the SavedStateHandleHolder and give it
 * the default view-model extras. View models come from Hilt's activity factory, which wraps the
 * superclass factory, and onDestroy clears the holder if onCreate obtained one.
 */
package dk.zalroza.rema1000.app.activity;

import common.BaseActivity;
import common.RatingActivityComponent;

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

abstract class RatingActivityHiltBase extends BaseActivity implements GeneratedComponentManagerHolder {

  /**
   * volatile lets the unlocked null check in componentManager() see a manager that another thread
   * has fully built.
   */
  private volatile ActivityComponentManager cachedComponentManager;
  private final Object componentLock = new Object();
  private SavedStateHandleHolder hiltViewModelHelper;
  private boolean injected = false;

  RatingActivityHiltBase() {
     registerContextListener();
  }

  /**
   * Registered in the constructor, so the listener is in place before the activity's context is
   * attached; inject() ignores every call after the first.
   */
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  private void injectOnCreate() {
    // If the application is not a Hilt component manager, the holder stays null and onDestroy
    // skips clearing it.
    if(getApplication() instanceof GeneratedComponentManager) {
      hiltViewModelHelper = componentManager().getSavedStateHandleHolder();
      // An invalid holder gets this activity's default creation extras, so view models that depend
      // on SavedStateHandle can be created.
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
    return DefaultViewModelFactories.getActivityFactory(
            this,
            super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects this activity once, when its context becomes available.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((RatingActivityComponent) generatedComponent()).injectRatingActivity(((RatingActivity) UnsafeCasts.unsafeCast(this)));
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
