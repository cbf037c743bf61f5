/*
 * Supplies dependency-injection plumbing for MainFragment through Hilt's FragmentComponentManager.
 * The component manager is created lazily and once, the fragment's context is wrapped so callers
 * of getContext and inflated views see the wrapped context, and members are injected on the first
 * attach only. Either onAttach variant builds the wrapper before injecting, so injection always
 * runs with the wrapper in place. Layout inflaters and the default ViewModel factory are also
 * routed through Hilt's helpers.
 */
package app.main;

import app.screens.TabbedPagedScreen;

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

abstract class HiltComponentFragment extends TabbedPagedScreen
        implements GeneratedComponentManagerHolder {

    /**
     * Double-checked locking in componentManager relies on volatile so another thread never sees a
     * partly built manager; componentLock guards the single creation.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    private boolean hasFragmentContext;
    private boolean componentInjected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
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
     * Overridable factory used once by componentManager; the result is cached for the fragment's
     * lifetime.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Builds the wrapper only once. hasFragmentContext stores whether the get-context flag is
     * disabled, and getContext reads it to decide whether to return null after detach.
     */
    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasFragmentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // This ensures the fragment has the right context before starting the injection
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectComponent();
    }

    // This ensures the fragment has the right context before starting the injection
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A second attach to a different activity fails here, because the wrapper and the injected
        // members are bound to the first activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        injectComponent();
    }

    // Make sure the LayoutInflater gets bounded to the the correct context too
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Cloning the inflater with the wrapped context makes every view inflated by this fragment
        // see the same wrapper that getContext returns.
        LayoutInflater layoutInflaterImpl = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflaterImpl.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflaterImpl, this));
    }

    /**
     * The flag is set before injecting, so re-attaching never injects twice. The cast assumes the
     * runtime instance is a MainFragment.
     */
    protected void injectComponent() {
        if (!componentInjected) {
            componentInjected = true;
            // The members are injected only once, on the first attach
            ((MainFragmentInjector) generatedComponent()).inject(
                    (MainFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Once the fragment is detached and super has no context, null is returned unless the flag
        // recorded in initContextWrapper keeps the wrapper available.
        if (super.getContext() == null && !hasFragmentContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so ViewModels created for this fragment can be injected;
        // the superclass factory is the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
