/*
 * Hilt plumbing for DeliveryAcceptedJobsFragment. On attach it wraps the host context in a
 * component-aware ContextWrapper, lazily builds a single FragmentComponentManager, and injects the
 * fragment once through DeliveryListInjector. getContext, the layout inflater and the default
 * ViewModel factory go through that wrapper or Hilt's factories, so later views and ViewModels see
 * the fragment's component.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.screens.SectionFragment;

import dk.zalroza.rema1000.databinding.FragmentDeliveryAcceptedJobsBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltBaseFragment extends SectionFragment<FragmentDeliveryAcceptedJobsBinding, SectionFragment.SectionHost>
    implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;
  private boolean contextFixed;
  private volatile FragmentComponentManager componentManagerField;
  private final Object lock = new Object();
  private boolean injected = false;

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking on a volatile field means concurrent first callers create only one
    // manager, and later calls skip the lock.
    if (componentManagerField == null) {
      synchronized (lock) {
        if (componentManagerField == null) {
          componentManagerField = createComponentManager();
        }
      }
    }
    return componentManagerField;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    // Both onAttach overloads call inject, and a single attach can run both of them; the flag
    // limits injection to one pass per instance.
    if (!injected) {
      injected = true;

      DeliveryListInjector injector = (DeliveryListInjector) generatedComponent();

      injector.inject((DeliveryAcceptedJobsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Before the first attach contextFixed is false, so a null base context returns null. Once the
    // flag check has returned true, the cached wrapper is still returned after the fragment
    // detaches.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrapper = contextWrapper;
    // The wrapper is read before ensureContextWrapper runs. A wrapper kept from an earlier attach
    // must belong to this same activity, otherwise checkState throws.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment get a context tied to its component, not the bare inflater
    // context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
