/*
 * Wires Hilt field injection into a SectionFragment. On either onAttach overload, it wraps the
 * host context in a component-aware ContextWrapper. Then, once per instance, the component of the
 * lazily created FragmentComponentManager injects this fragment as a VisibleFragment through
 * ViewInjector. getContext, onGetLayoutInflater and the default ViewModel factory all route
 * through Hilt, so lookups reach the fragment's component. initContext must run before injectOnce.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.screens.SectionFragment;

/**
 * Adds Hilt field injection to the fragment lifecycle.
 */
abstract class InjectableBaseFragment extends SectionFragment implements GeneratedComponentManagerHolder {
    /**
     * Created once in initContext and never reset here, so every later call reuses the first
     * wrapper.
     */
    private ContextWrapper contextWrapper;
    private boolean contextFixDisabled;
    /**
     * The volatile read plus the locked re-check give lazy creation: once the manager is set,
     * reads skip the lock, and two racing threads cannot both create a manager.
     */
    private volatile FragmentComponentManager componentManagerCache;
    private final Object lock = new Object();
    /**
     * Both attach overloads call injectOnce, and androidx's onAttach(Context) may itself call
     * onAttach(Activity). This flag keeps injection to a single call.
     */
    private boolean injected = false;

    private void initContext() {
        if (contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManagerCache == null) {
            synchronized (lock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((ViewInjector) generatedComponent()).inject((VisibleFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // When the fragment is detached, super.getContext() is null. In that case null is
        // returned, unless the context fix is disabled, in which case the cached wrapper is handed
        // back.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned onto a wrapper of its own context, so views inflated for this
        // fragment resolve against its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects attaching this instance to a different Activity, because the cached wrapper and
        // the injected fields belong to the first one.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectOnce();
    }
}
