package app.shoppinglist.share;

import app.screens.BaseBlurFragment;

import androidx.viewbinding.ViewBinding;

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

/** Base class that sets up Hilt injection for {@link ShoppingListItemFragment}. */
abstract class ShoppingListItemBaseFragment<TContentBinding extends ViewBinding> extends ContextCardFragment<TContentBinding, BaseBlurFragment.FragmentListener> implements GeneratedComponentManagerHolder {

  /** Lazily created manager of this fragment's component. */
  private volatile FragmentComponentManager componentManagerInstance;

  /**
   * Dedicated lock for componentManager, kept private so callers locking the fragment cannot
   * contend with it.
   */
  private final Object componentManagerLock = new Object();

  private ContextWrapper contextWrapper;

  /**
   * Stores whether the fix is disabled; when true, a detached fragment still returns its wrapper
   * from getContext.
   */
  private boolean fragmentGetContextFixed;

  /**
   * onAttach(Context) and onAttach(Activity) both reach injectIfNeeded; this flag makes the second
   * call a no-op.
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
    // Injected members and the wrapper came from the first activity, so a different activity on
    // reattach is treated as a state error.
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
    // Views inflated through this inflater get a context that exposes this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /** Returns the Hilt context wrapper, or null while detached unless the context fix is disabled. */
  @Override
  @Nullable
  public Context getContext() {
    // When the fix is disabled, the wrapper created earlier is returned after detach, with its old
    // base context.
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
    // Double-checked locking; the volatile field keeps the unlocked check from seeing a partly
    // built manager.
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
        // Created once from the first attached context and kept for the fragment's lifetime.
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
      // Set ahead of the cast, so if the component lacks ContextCardFragmentComponent, the
      // resulting ClassCastException is not repeated on later attaches.
      injected = true;
      ((ContextCardFragmentComponent) generatedComponent()).inject((ShoppingListDetailScreen) UnsafeCasts.unsafeCast(this));
    }
  }

}
