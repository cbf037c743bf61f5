/*
 * Supplies a context card fragment with dependencies from a fragment-level component kept in a
 * lazily built FragmentComponentManager. Attaching wraps the base context once and then injects:
 * the component is cast to TaxEarningsInjector and given this object as a
 * TaxEarningsRequestFragment, so only that subclass may extend this class. The wrapped context is
 * then returned by getContext and used for inflated views, and the default view model factory is
 * routed through the same component.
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

abstract class HiltTaxEarningsRequestFragment
    extends ContextCardFragment
    implements GeneratedComponentManagerHolder {
  /**
   * Cached wrapper around the base context; getContext returns it and onAttach(Activity) checks it
   * against each new activity.
   */
  @Nullable private ContextWrapper contextWrapper;
  /**
   * Result of FragmentGetContextFix.isFragmentGetContextFixDisabled; true lets getContext keep
   * returning the wrapper after detach.
   */
  private boolean contextFixApplied;
  private volatile FragmentComponentManager fragmentComponentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  /**
   * Protected so a subclass can supply another manager; componentManager calls it at most once.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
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
    // Detached with the flag false means no context at all, matching a plain detached fragment.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the inherited factory so view models are created through this fragment's component,
    // with the inherited factory passed in as well.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // The wrapper must exist before inject, because creating the component may need the fragment's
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
      // Marked first, so when both onAttach overloads run for one attach only the first injects.
      injected = true;
      ((TaxEarningsInjector) generatedComponent()).injectTaxEarnings((TaxEarningsRequestFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking on the volatile field keeps createComponentManager to one call even
    // under concurrent access.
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
    // Reattaching to the same activity passes; a different activity fails, because the cached
    // wrapper and component still belong to the old one.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
