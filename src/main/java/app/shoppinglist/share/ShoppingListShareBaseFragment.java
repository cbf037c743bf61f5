/*
 * Prepares a child-fragment host for injection: on first attach it wraps the attached context in a
 * wrapper bound to the fragment's component and injects members at most once through
 * ShoppingListShareInjector. The component manager is built lazily under a private lock, and
 * generatedComponent reads through it. The wrapper is what getContext returns and what inflated
 * views receive, and it, the context-fix flag and the injected flag are never cleared.
 */
package app.shoppinglist.share;

import app.screens.SectionFragment;

import androidx.viewbinding.ViewBinding;

import app.screens.ChildFragmentHostFragment;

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

/** Base class that sets up Hilt injection for {@link ShoppingListShareFragment}. */
abstract class ShoppingListShareBaseFragment<TBinding extends ViewBinding> extends ChildFragmentHostFragment<TBinding, SectionFragment.SectionHost> implements GeneratedComponentManagerHolder {

  /** Lazily created manager of this fragment's component. */
  private volatile FragmentComponentManager componentManagerInstance;

  private final Object componentManagerLock = new Object();

  private ContextWrapper contextWrapper;

  private boolean fragmentGetContextFixed;

  private boolean injected = false;

  @CallSuper
  @Override
  public void onAttach(@NonNull Context context) {
    // Must come before ensureContextWrapper, which wraps super.getContext() and would otherwise
    // wrap a null base.
    super.onAttach(context);

    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  @SuppressWarnings("deprecation")
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Make sure we didn't wrap a previous context wrapper with a different base context.
    ContextWrapper wrapper = contextWrapper;
    // A retained instance reattached to a new activity still holds its first wrapper, whose
    // activity differs from this one, so attachment stops here.
    Preconditions.checkState(
      wrapper == null
        || FragmentComponentManager.findActivity(wrapper) == activity,
      "onAttach called multiple times with different Context! Hilt Fragments should not be"
        + " retained.");

    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call clones the inflater around a fresh wrapper, so views inflated with it can reach
    // this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /** Returns the Hilt context wrapper, or null while detached unless the context fix is disabled. */
  @Override
  @Nullable
  public Context getContext() {
    // Detached before any attach gives null because the flag starts false; detached after an
    // attach that read the flag as true gives the earlier wrapper.
    if (super.getContext() == null && !fragmentGetContextFixed) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets Hilt create view models for this fragment, with the base factory handed to it to build
    // on.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /** Gets the component managing injection needs of this fragment. */
  @Override
  public final FragmentComponentManager componentManager() {
    // The outer null check skips the lock once the manager exists; the inner one, under the lock,
    // keeps concurrent first calls from creating two managers.
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  /** Creates the {@link FragmentComponentManager} instance. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
        // Runs only while contextWrapper is null, so the base context is wrapped once per
        // instance.
        contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        fragmentGetContextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Called in {@link #onAttach} after the base context is attached, but before {@link
   * #onCreate(Bundle)}. Injects this fragment only once.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // The flag flips before injection, so a failed injectMembers is not attempted again.
      injected = true;
      ShoppingListShareInjector injector = ((ShoppingListShareInjector) generatedComponent());
      ShoppingListShareFragment self = UnsafeCasts.unsafeCast(this);
      injector.injectMembers(self);
    }
  }

  public void hideKeyboard() {
    android.view.View view = getView();
    if (view != null) {
      android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }
}
