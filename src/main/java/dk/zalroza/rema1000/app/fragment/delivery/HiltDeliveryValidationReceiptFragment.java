/*
 * Supplies a section fragment with dependencies from a fragment-level component held by a lazily
 * created FragmentComponentManager. On attach, the base context is wrapped once. The component is
 * then cast to FragmentComponentInjector and injects this object as a
 * DeliveryValidationReceiptFragment, so the concrete subclass must be that fragment. getContext,
 * the layout inflater and the default view model factory then expose the wrapped context or
 * component, so code running inside the fragment reaches the same component.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.screens.SectionFragment;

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

abstract class HiltDeliveryValidationReceiptFragment
    extends SectionFragment
    implements GeneratedComponentManagerHolder {
  @Nullable private ContextWrapper contextWrapper;
  /**
   * Holds FragmentGetContextFix.isFragmentGetContextFixDisabled for the first base context;
   * getContext consults it once the fragment is detached.
   */
  private boolean contextFixApplied;
  /**
   * Volatile so a manager created under componentLock is seen fully built by threads that skip the
   * lock.
   */
  private volatile FragmentComponentManager fragmentComponentManager;
  private final Object componentLock = new Object();
  /**
   * Lets inject run its body once, although both onAttach overloads call it.
   */
  private boolean injected = false;

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Created on the first call and then reused, so a later attach keeps this wrapper;
      // onAttach(Activity) checks it still belongs to the same activity.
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
    // While detached the base context is null, and unless the flag is true this returns null
    // instead of the cached wrapper.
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
      // Set before injecting, so a nested or repeated attach cannot inject twice.
      injected = true;
      ((FragmentComponentInjector) generatedComponent()).inject((DeliveryValidationReceiptFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The outer test skips the lock once the manager exists; the inner one stops two racing
    // threads from each creating a manager.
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
    // Throws IllegalStateException when a cached wrapper belongs to a different activity than the
    // one now attaching, for example a fragment kept across activity recreation.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
