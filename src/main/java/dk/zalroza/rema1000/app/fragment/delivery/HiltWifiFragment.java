/*
 * Supplies a generic context card fragment with dependencies from a fragment-level component held
 * by a lazily created FragmentComponentManager. The first attach wraps the base context and then
 * injects. The component is cast to WifiFragmentComponent and injects this object as a
 * WifiFragment, so that must be the subclass in use. getContext, layout inflation and the default
 * view model factory then route through the wrapped context or component, keeping one component
 * per fragment.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import androidx.viewbinding.ViewBinding;
import app.screens.BaseBlurFragment;
import app.screens.ContextCardFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

/**
 * TContentBinding goes through to ContextCardFragment unchanged; the listener type is fixed to
 * BaseBlurFragment.FragmentListener.
 */
abstract class HiltWifiFragment<TContentBinding extends ViewBinding>
    extends ContextCardFragment<TContentBinding, BaseBlurFragment.FragmentListener>
    implements GeneratedComponentManagerHolder {
  @Nullable private ContextWrapper contextWrapper;
  /**
   * Set from FragmentGetContextFix.isFragmentGetContextFixDisabled; decides whether getContext
   * still returns the wrapper after detach.
   */
  private boolean contextFixApplied;
  /**
   * Read without the lock in componentManager, so it must stay volatile.
   */
  private volatile FragmentComponentManager fragmentComponentManager;
  private final Object componentLock = new Object();
  /**
   * Stays true once set, so later attaches skip injection.
   */
  private boolean injected = false;

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Built only while contextWrapper is null, so the first attach fixes the wrapper for the
      // instance's lifetime.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public Context getContext() {
    // Detached and flag false: return null, as an ordinary detached fragment would.
    if (super.getContext() == null && !contextFixApplied) {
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

  @CallSuper
  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Wrap first, then inject, because creating the component may depend on the fragment's
    // context.
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected void inject() {
    if (!injected) {
      // Marked before the injection call, so a second onAttach overload running during the same
      // attach does nothing.
      injected = true;
      ((WifiFragmentComponent) generatedComponent()).inject((WifiFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The lock runs only until the manager exists; the inner test stops racing threads from
    // creating two managers.
    if (fragmentComponentManager == null) {
      synchronized (componentLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = createComponentManager();
        }
      }
    }
    return fragmentComponentManager;
  }

  @SuppressWarnings("deprecation")
  @CallSuper
  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Throws IllegalStateException when reattached to a different activity than the cached
    // wrapper's, since the old component would remain in use.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
