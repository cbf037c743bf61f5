/*
 * Connects UserAgreementActivity to its generated Hilt component. Construction only adds a
 * context-available listener, and that listener triggers a single inject() through
 * UserAgreementActivityComponent. The ActivityComponentManager is created lazily, at most once,
 * under componentLock. It is then reused by generatedComponent() and by onCreate, which takes the
 * SavedStateHandleHolder and fills in missing view-model extras.
 * getDefaultViewModelProviderFactory hands view-model creation to Hilt's activity factory, and
 * onDestroy clears the holder.
 */
package dk.zalroza.rema1000.app.activity;

import common.BaseActivity;
import common.UserAgreementActivityComponent;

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

abstract class UserAgreementActivityHiltBase extends BaseActivity implements GeneratedComponentManagerHolder {

  private volatile ActivityComponentManager cachedComponentManager;
  private final Object componentLock = new Object();
  private SavedStateHandleHolder hiltViewModelHelper;
  /**
   * Guards inject(); once it is true, later context callbacks do not inject again.
   */
  private boolean injected = false;

  UserAgreementActivityHiltBase() {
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
    // Only a Hilt application provides a holder; otherwise hiltViewModelHelper stays null for the
    // whole life of the activity.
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
    // Subclasses may override this to supply a different manager; componentManager() still caches
    // whatever this returns on its first call.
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
      ((UserAgreementActivityComponent) generatedComponent()).injectUserAgreementActivity(((UserAgreementActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so the holder lookup reuses the cached component manager if
    // injection has already created it.
    injectOnCreate();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder is null when the application was not a GeneratedComponentManager, because then
    // onCreate never fetched one.
    if (hiltViewModelHelper != null) {
      hiltViewModelHelper.clear();
    }
  }

}
