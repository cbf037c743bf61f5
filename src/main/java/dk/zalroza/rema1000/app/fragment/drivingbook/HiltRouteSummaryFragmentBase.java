/*
 * Adds Hilt injection to a SectionFragment bound to FragmentDrivingBookRouteSummaryBinding and
 * injects it as a DrivingBookRouteSummaryFragment. On attach it builds a context wrapper, then
 * asks the lazily created FragmentComponentManager for the generated component, casts it to
 * DrivingBookRouteSummarySubcomponent and injects once. The same wrapper backs getContext, and the
 * layout inflater is cloned with a wrapper bound to this fragment. The ViewModel factory is
 * wrapped by Hilt's default fragment factory.
 */
package dk.zalroza.rema1000.app.fragment.drivingbook;

import app.screens.SectionFragment;

import dk.zalroza.rema1000.databinding.FragmentDrivingBookRouteSummaryBinding;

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

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltRouteSummaryFragmentBase extends SectionFragment<FragmentDrivingBookRouteSummaryBinding, SectionFragment.SectionHost> implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean needsContextFix;

  /**
   * Volatile and paired with componentManagerLock, so the lazily created manager is published
   * safely across threads.
   */
  private volatile FragmentComponentManager fragmentComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards injectIfNeeded: once it is true, later attaches skip injection.
   */
  private boolean injected = false;

  private void initContextWrapper() {
    // Runs only while contextWrapper is null, so the first host context seen wins and
    // needsContextFix is set once from it.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (fragmentComponentManager == null) {
      synchronized (componentManagerLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = createComponentManager();
        }
      }
    }
    return fragmentComponentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before the inject call, so this runs at most once per instance.
      injected = true;
      ((DrivingBookRouteSummarySubcomponent) generatedComponent()).inject((DrivingBookRouteSummaryFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null when detached and the fix flag was not found disabled; otherwise it returns the
    // wrapper, building it now if needed.
    if (super.getContext() == null && !needsContextFix) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Passes when no wrapper exists yet or the wrapper's activity is this activity; otherwise the
    // check throws.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }
}
