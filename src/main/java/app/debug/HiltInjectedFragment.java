/*
 * Adds Hilt member injection to a section fragment that is generic over its view binding type. On
 * the first attach, either onAttach overload wraps the base context with FragmentComponentManager
 * and injects the fragment once through generatedComponent, which reads from a lazily built,
 * cached component manager. getContext, the layout inflater and the default ViewModel factory hand
 * out component-aware wrappers instead of the plain superclass results. The wrapped context is
 * kept for the fragment's lifetime, so a later attach must be to the same activity.
 */
package app.debug;

import app.screens.SectionFragment;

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

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltInjectedFragment<TBinding extends ViewBinding> extends SectionFragment<TBinding, SectionFragment.SectionHost>
    implements GeneratedComponentManagerHolder  {
  /**
   * Built on the first attach or on the first getContext call while attached, and never reset
   * afterwards.
   */
  private ContextWrapper wrappedContext;

  private void initContextWrapper() {
    if (wrappedContext == null) {
      wrappedContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // The flag is read only here, so it stays false until a wrapper exists and getContext
      // returns null for a fragment that was never attached.
      getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentLock = new Object();

  private boolean getContextFixDisabled;

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile read skips the lock once the manager exists, and the
    // second check inside the lock keeps two threads from both calling createComponentManager.
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  private boolean injected = false;

  protected void injectOnce(){
    if (injected) {
      return;
    }
    
    // Set before injecting because both onAttach overloads call this method; the second call
    // returns early instead of injecting the fields again.
    injected = true;
    ((DebugFragmentMembersInjector) generatedComponent()).injectMembers((DebugFragment) UnsafeCasts.unsafeCast(this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // A detached fragment reports no context unless the getContext fix is disabled.
  @Override
  public Context getContext() {
    if (super.getContext() == null && !getContextFixDisabled) {
      return null;
    }
    initContextWrapper();
    return wrappedContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory is given the superclass factory, so ViewModels requested here are
    // created through Hilt.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater around a component-aware wrapper so views inflated for this fragment can
    // reach its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A wrapper from an earlier attach still points at its old activity, so attaching to a
    // different activity fails this check instead of keeping that context.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContextWrapper();
    injectOnce();
  }
}
