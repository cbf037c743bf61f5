/*
 * Supplies a context card fragment with dependencies from a fragment-level component, created on
 * demand by a FragmentComponentManager. On the first attach it wraps the base context and then
 * injects. The component is cast to ValidationRequiredInjector and receives this object as a
 * ValidationRequiredFragment, which must be the concrete class. Afterwards getContext, layout
 * inflation and the default view model factory all go through the wrapped context or component, so
 * child code shares the same component.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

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

abstract class HiltValidationRequiredFragment
    extends ContextCardFragment
    implements GeneratedComponentManagerHolder {
  /**
   * Built once from the first base context, then reused for every later getContext and inflater
   * call.
   */
  @Nullable private ContextWrapper contextWrapper;
  /**
   * Caches FragmentGetContextFix.isFragmentGetContextFixDisabled; when false, a detached fragment
   * reports a null context.
   */
  private boolean contextFixApplied;
  /**
   * Volatile so the double-checked read in componentManager never sees a partly built manager.
   */
  private volatile FragmentComponentManager fragmentComponentManager;
  private final Object componentLock = new Object();
  /**
   * Guards inject so the member injection happens once per instance.
   */
  private boolean injected = false;

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read only when the wrapper is created, so later changes to the context are not seen.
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
    // A null base context with the flag false gives null, not the stale wrapper.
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
    // The clone carries a context wrapper tied to this fragment, so inflated views can reach its
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ValidationRequiredInjector) generatedComponent()).injectValidationRequiredFragment((ValidationRequiredFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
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
    // Fails with IllegalStateException if an earlier wrapper exists and belongs to another
    // activity.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
