/*
 * Adds Hilt injection to a ContextCardFragment. Both onAttach overloads create a Hilt context
 * wrapper around the host context and inject the fragment's dependencies once. The component
 * manager is created lazily and guarded by a lock, and generatedComponent comes from it.
 * getContext and onGetLayoutInflater return the wrapped context, so views and lookups see the Hilt
 * components.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.screens.BaseBlurFragment;
import app.screens.ContextCardFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

public abstract class HiltBaseFragment2<TContentBinding extends ViewBinding, TListener extends BaseBlurFragment.FragmentListener> extends ContextCardFragment<TContentBinding, TListener> implements GeneratedComponentManagerHolder {

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  /**
   * Volatile so that the double-checked creation in componentManager publishes a fully built
   * instance to other threads.
   */
  private volatile FragmentComponentManager componentManagerInstance;

  private boolean contextFixed;

  private boolean injected = false;

  /**
   * The wrapper is built only on the first call. Later calls keep it, even if super.getContext()
   * has changed since.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManagerInstance == null) {
      // The second null check inside the lock stops two threads from both creating a manager.
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }

    return componentManagerInstance;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public Context getContext() {
    // When the fragment is detached and contextFixed is false, this returns null instead of a
    // wrapper around a missing context.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectOnce();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach is allowed only when the wrapper's activity is the same as the new one.
    Preconditions.checkState(contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContextWrapper();
    injectOnce();
  }

  protected void injectOnce() {
    // The flag makes repeated onAttach calls, from either overload, inject at most once.
    if (!injected) {
      injected = true;
      ((ListFragmentInjector) generatedComponent()).inject((DeliveryDirectionsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a wrapped context so that inflated views can reach the
    // fragment's Hilt components.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

}
