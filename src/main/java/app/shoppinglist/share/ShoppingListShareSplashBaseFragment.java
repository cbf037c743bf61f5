package app.shoppinglist.share;

import androidx.viewbinding.ViewBinding;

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

/** Base class that sets up Hilt injection for {@link ShoppingListShareSplashFragment}. */
abstract class ShoppingListShareSplashBaseFragment<TBinding extends ViewBinding> extends SectionFragment<TBinding, SectionFragment.SectionHost> implements GeneratedComponentManagerHolder {

  /** Lazily created manager of this fragment's component. */
  private volatile FragmentComponentManager componentManagerInstance;

  /**
   * Private lock for componentManager so synchronization on the fragment itself cannot block
   * component creation.
   */
  private final Object componentManagerLock = new Object();

  private ContextWrapper contextWrapper;

  /**
   * Means the fix is disabled; getContext then keeps returning the wrapper after detach.
   */
  private boolean fragmentGetContextFixed;

  /**
   * Prevents a second injection when both onAttach overloads fire for the same attach.
   */
  private boolean injected = false;

  @CallSuper
  @Override
  public void onAttach(@NonNull Context context) {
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
    // Reattaching to a different activity is rejected, since the wrapper and injected members
    // still belong to the first one.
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
    // Cloned so inflated views get a context that carries this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /** Returns the Hilt context wrapper, or null while detached unless the context fix is disabled. */
  @Override
  @Nullable
  public Context getContext() {
    // With the fix disabled, a detached fragment returns the earlier wrapper, still bound to the
    // old base context.
    if (super.getContext() == null && !fragmentGetContextFixed) {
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
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /** Gets the component managing injection needs of this fragment. */
  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking; volatile publication makes the unlocked read see either null or a
    // complete manager.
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
        // Made on the first call only; later base contexts do not replace it.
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
      // Set before the cast, so a component lacking ShoppingListShareSplashFragmentComponent
      // throws ClassCastException once, not on every attach.
      injected = true;
      ((ShoppingListShareSplashFragmentComponent) generatedComponent()).inject((ShoppingListShareSplashFragment) UnsafeCasts.unsafeCast(this));
    }
  }

}
