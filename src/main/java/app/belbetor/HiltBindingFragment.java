/*
 * Gives a view-binding fragment Hilt-style injection. On attach it builds a component-aware
 * ContextWrapper from the host context, then passes itself once to the generated component through
 * BrowseFragmentInjector. That component comes from one lazily created FragmentComponentManager,
 * which generatedComponent and injection share. getContext returns the cached wrapper, and the
 * layout inflater and default view-model factory are routed through Hilt's fragment helpers.
 */
package app.belbetor;

import app.screens.ContextCardFragment;
import app.screens.BaseBlurFragment;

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

/**
 * Base fragment that implements {@link GeneratedComponentManagerHolder} and injects its members
 * when it is attached.
 */
public abstract class HiltBindingFragment<TContentBinding extends ViewBinding,
    TListener extends BaseBlurFragment.FragmentListener>
    extends ContextCardFragment<TContentBinding, TListener>
    implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that a manager created under the lock is seen by threads that read this field
   * without locking.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper contextWrapper;

  private boolean contextFixEnabled;

  /**
   * Set before injecting, so repeated attaches or both onAttach overloads inject only once, and an
   * injection that throws is not retried.
   */
  private boolean injected = false;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Returns the component manager of this fragment, creating it on first use. */
  @Override
  public final FragmentComponentManager componentManager() {
    // The second null check inside the lock stops a thread that waited there from replacing the
    // manager another thread has just built.
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /** Creates the component manager of this fragment. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /** Injects the members of this fragment once. */
  protected void injectOnce() {
    if (!injected){
      injected = true;
      // Fails with a cast error unless this is a BelbeTorLocationLeftFragment and the component
      // implements BrowseFragmentInjector.
      final BelbeTorLocationLeftFragment fragment = (BelbeTorLocationLeftFragment) UnsafeCasts.unsafeCast(this);
      ((BrowseFragmentInjector) generatedComponent()).injectFragment(fragment);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before the first attach, super.getContext() is null and the flag is still false, so null is
    // returned rather than a wrapper around no context.
    if (super.getContext() == null && !contextFixEnabled) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Called when the fragment is attached to a {@link Context}.
   */
  @Override
  public void onAttach(Context context) {
    // super.onAttach runs first so that super.getContext() supplies the context the wrapper wraps;
    // injection follows once the wrapper exists.
    super.onAttach(context);
    initContextWrapper();
    injectOnce();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrapper = contextWrapper;
    // Read before initContextWrapper: with no wrapper yet the check passes, otherwise the
    // wrapper's activity must be this same activity or the state check fails.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initContextWrapper();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the returned inflater get a context wrapper bound to this fragment
    // instead of the plain host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
