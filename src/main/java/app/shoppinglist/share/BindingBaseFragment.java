/*
 * Injects a fragment's members once and gives it a context wrapper bound to its component. Either
 * onAttach overload builds the wrapper from the attached base context and then injects, through a
 * component that componentManager creates lazily under a lock. getContext and onGetLayoutInflater
 * hand out that wrapper, and the wrapper and both flags are set on first attach and never reset.
 */
package app.shoppinglist.share;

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

/** Base class that sets up Hilt injection for {@link BindingFragment}. */
abstract class BindingBaseFragment extends SectionFragment implements GeneratedComponentManagerHolder {

  /** Lazily created manager of this fragment's component. */
  private volatile FragmentComponentManager componentManagerInstance;

  private final Object componentManagerLock = new Object();

  private ContextWrapper contextWrapper;

  private boolean fragmentGetContextFixed;

  private boolean injected = false;

  @CallSuper
  @Override
  public void onAttach(@NonNull Context context) {
    // The base call goes first so super.getContext() is set before the wrapper is built; if the
    // base call already ran the Activity overload, the guards inside make these repeats no-ops.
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
    // A wrapper left from an earlier attach still resolves to its first activity, and members are
    // never injected again, so attaching to a different activity fails this check.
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
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /** Returns the Hilt context wrapper, or null while detached unless the context fix is disabled. */
  @Override
  @Nullable
  public Context getContext() {
    // Example: before any attach the flag is still false, so this returns null; after a detach it
    // returns null unless the flag read at first attach was true, in which case the old wrapper
    // comes back.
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
    // The volatile field lets this unlocked read see a fully built manager, and the second check
    // under the lock stops two first callers from each creating one.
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
        contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        // Read only once, together with the wrapper, so getContext after a detach uses the value
        // seen at first attach.
        fragmentGetContextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Called in {@link #onAttach} after the base context is attached, but before {@link
   * #onCreate(Bundle)}. Injects this fragment only once.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so an inject that throws is not retried by a later attach.
      injected = true;
      ShoppingListShareFragment2Injector injector = ((ShoppingListShareFragment2Injector) generatedComponent());
      ShoppingListShareFragment2 self = UnsafeCasts.unsafeCast(this);
      injector.inject(self);
    }
  }

  public void hideKeyboard() {
    android.view.View view = getView();
    // getView is null outside the view lifecycle, and then there is nothing to hide.
    if (view != null) {
      android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }
}
