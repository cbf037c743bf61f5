/*
 * Gives a context-card fragment dependency injection through a Hilt FragmentComponentManager. On
 * either onAttach overload it wraps the attach context once, then injects the fields of
 * PrematureShoppingFragment through PrematureShoppingComponent a single time. That cast assumes
 * the concrete instance is that subclass. getContext and the layout inflater hand out the wrapped
 * context, so lookups from views reach the fragment component, and the default ViewModel factory
 * is routed through Hilt.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.screens.BaseBlurFragment;
import app.screens.ContextCardFragment;

import dk.zalroza.rema1000.databinding.ContextDeliveryPrematureShoppingBinding;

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

abstract class HiltDeliveryFragmentBase extends ContextCardFragment<ContextDeliveryPrematureShoppingBinding, BaseBlurFragment.FragmentListener>
    implements GeneratedComponentManagerHolder {
  /**
   * Created lazily on the first attach or getContext and then kept; onAttach(Activity) compares
   * its activity with the one in any later attach.
   */
  private ContextWrapper componentContext;
  /**
   * True when the FragmentGetContextFix flag is disabled; getContext then keeps returning the
   * wrapper after the base context is gone.
   */
  private boolean contextFixed;
  private volatile FragmentComponentManager componentManagerCache;
  private final Object componentLock = new Object();
  private boolean injected = false;

  private void initComponentContext() {
    // Only the first call builds the wrapper; later calls keep the existing one, even across a new
    // attach.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
  /**
   * Injects the fields of this fragment, only the first time it is called.
   */
  protected void injectOnce() {
    // The flag is set before injecting, and both onAttach overloads call this method, so the
    // component injects at most once per instance.
    if (!injected) {
      injected = true;
      ((PrematureShoppingComponent) generatedComponent())
          .inject((PrematureShoppingFragment) UnsafeCasts.unsafeCast(this));
    }
  }
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
  @Override
  public Context getContext() {
    // Example: after detach, super.getContext() is null. With contextFixed false this returns
    // null; with it true it returns the cached wrapper.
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
    // Views inflated through this inflater see a context that wraps the fragment, so they can
    // resolve the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking. The volatile field makes a manager created under componentLock
    // visible to other threads, and the second null check stops two threads from each creating
    // one.
    if (componentManagerCache == null) {
      synchronized (componentLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
    return componentManagerCache;
  }
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The fragment may not be attached again to a different activity.
    ContextWrapper wrapper = componentContext;
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectOnce();
  }
}
