/*
 * Supplies Hilt injection for a section fragment bound to the replacement-items layout. Attaching
 * through either onAttach overload wraps the context once and injects
 * DeliveryReplacementItemsFragment a single time through DeliveryComponentInjector, so the
 * concrete fragment must be that subclass for the cast to hold. getContext and the inflater expose
 * the wrapped context, and the default ViewModel factory goes through Hilt's fragment factory.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.screens.SectionFragment;

import dk.zalroza.rema1000.databinding.FragmentDeliveryReplacementItemsBinding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

abstract class HiltFragmentBase2 extends SectionFragment<FragmentDeliveryReplacementItemsBinding, SectionFragment.SectionHost>
    implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;
  private boolean contextFixed;
  /**
   * Volatile so that other threads see the manager published by componentManager() fully built.
   */
  private volatile FragmentComponentManager componentManagerCache;
  private final Object componentLock = new Object();
  private boolean injected = false;

  /**
   * Builds the context wrapper from the current base context on first use and records the
   * FragmentGetContextFix flag alongside it; later calls change nothing.
   */
  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
  @Override
  public final FragmentComponentManager componentManager() {
    // The first, unsynchronised check avoids locking once the manager exists; the check inside the
    // lock ensures that only one manager is made.
    if (componentManagerCache == null) {
      synchronized (componentLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
    return componentManagerCache;
  }
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
  /**
   * Injects the fields of this fragment, only the first time it is called.
   */
  protected void injectOnce() {
    // Both attach paths reach here; the injected flag turns every call after the first into a
    // no-op.
    if (!injected) {
      injected = true;
      ((DeliveryComponentInjector) generatedComponent()).inject((DeliveryReplacementItemsFragment) UnsafeCasts.unsafeCast(this));
    }
  }
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
  @Override
  public Context getContext() {
    // A detached fragment reports null here unless the context fix is disabled, in which case the
    // wrapper created earlier is still returned.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectOnce();
  }
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater into a context that wraps the fragment lets inflated views reach the
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The fragment may not be attached again to a different activity.
    ContextWrapper wrapper = componentContext;
    // The first attach passes because no wrapper exists yet; a later attach passes only if the
    // wrapper's activity is this same activity.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectOnce();
  }
}
