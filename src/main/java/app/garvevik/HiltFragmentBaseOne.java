package app.garvevik;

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
 * Hilt base for GarveVikGridFragment. It holds the component manager, the wrapped context and
 * a flag that limits injection to one run per instance.
 */
abstract class HiltFragmentBaseOne extends SectionFragment
    implements
        GeneratedComponentManagerHolder {
  private ContextWrapper fragmentContext;
  private boolean needsContextFix;
  private volatile FragmentComponentManager cachedComponentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  /**
   * The wrapper is built once, from the first non-wrapped context. needsContextFix is read from
   * that same context, so both values stay fixed after the first call.
   */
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
    // Double-checked lazy creation. The volatile field lets the unlocked read see a fully built
    // manager, and the lock keeps two threads from each creating one.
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
   * The flag is set before inject runs, so a nested or repeated call does nothing. Only the first
   * attach injects.
   */
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((FragmentInjector2) (generatedComponent())).inject((GarveVikGridFragment) UnsafeCasts.unsafeCast(this));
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
    // While detached this returns null, unless the fix flag is disabled, in which case the earlier
    // wrapper keeps being returned.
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
    // The clone inflates views against a wrapper of the inflater's own context, so those views
    // reach this fragment's Hilt context.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

      return inflater.cloneInContext(
          FragmentComponentManager.createContextWrapper(inflater, this));
   
  }

  @Override
  public void onAttach(Activity activity) {
    // The check comes before ensureContext. On the first attach fragmentContext is still null and
    // the check passes. A later attach must resolve to the same Activity instance or it throws.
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
