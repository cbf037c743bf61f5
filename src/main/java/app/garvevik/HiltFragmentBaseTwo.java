package app.garvevik;

import androidx.viewbinding.ViewBinding;

import app.screens.SectionFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for GarveVikItemDetailsFragment. It keeps one component manager, one context
 * wrapper and an injected flag.
 */
abstract class HiltFragmentBaseTwo<TBinding extends ViewBinding> extends SectionFragment<TBinding, SectionFragment.SectionHost>
    implements
        GeneratedComponentManagerHolder {
  private ContextWrapper fragmentContext;
  private boolean needsContextFix;
  private volatile FragmentComponentManager cachedComponentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  private void ensureContext() {
    if (fragmentContext == null) {
      fragmentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the generated {@link FragmentComponentManager} for requesting {@link
   * dagger.hilt.internal.GeneratedComponent}s.
   */
  @Override
  public final FragmentComponentManager componentManager() {
    // The volatile read skips the lock once the manager exists. The second null check inside the
    // lock stops a racing thread from replacing it.
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /**
   * Create the {@link FragmentComponentManager};
   *
   * <p>Override this if you need a custom component manager.
   *
   * @return the component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * injected is set before the call, so both onAttach overloads and any re-entrant call inject at
   * most once.
   */
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((ProductImageFragmentInjector) (generatedComponent())).injectFragment((GarveVikItemDetailsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Hilt components are created when this class's {@link #onAttach(Context)} method is called.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Nullable
  @Override
  public Context getContext() {
    // A detached fragment reports null here, unless the context fix is disabled. In that case the
    // stale wrapper is returned instead.
    if (super.getContext() == null && !needsContextFix) {
      return null;
    }
    ensureContext();
    return fragmentContext;
  }

  /**
   * Default {@link androidx.lifecycle.ViewModelProvider.Factory} for instances of this class.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    injectOnce();
  }

  /**
   * Clones the inflater so that it uses the Hilt context wrapper of this fragment.
   */
  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

      // Inflated views get a Hilt wrapper around the inflater's context, not the plain host
      // context.
      return inflater.cloneInContext(
          FragmentComponentManager.createContextWrapper(inflater, this));
   
  }

  @Override
  public void onAttach(Activity activity) {
    // Runs before ensureContext, so the first attach always passes. Re-attaching to a different
    // Activity fails with the message below.
    super.onAttach(activity);
    // The fragment must not be re-attached to a different Activity.
    Preconditions.checkState(
        fragmentContext == null
            || FragmentComponentManager.findActivity(fragmentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContext();
    injectOnce();
  }
}
