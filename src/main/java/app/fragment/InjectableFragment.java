/*
 * Gives a ChildFragmentHostFragment Hilt field injection. Whichever onAttach runs first wraps the
 * base context. Then, once per instance, the component of the lazily built
 * FragmentComponentManager injects this object as a ShoppingListFragment via ShoppingListInjector.
 * Its getContext, layout inflater and default ViewModel factory go through Hilt, so lookups reach
 * the fragment's component. The wrapper must exist before injection, which is why both attach
 * paths call initContext first.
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

import app.screens.ChildFragmentHostFragment;

/**
 * Adds Hilt field injection to the fragment lifecycle.
 */
abstract class InjectableFragment extends ChildFragmentHostFragment implements GeneratedComponentManagerHolder {
    /**
     * Built on first use from super.getContext() and then reused; nothing here clears it.
     */
    private ContextWrapper contextWrapper;
    private boolean contextFixDisabled;
    /**
     * Lazily created with a volatile read and a re-check under the lock, so concurrent callers
     * share one manager.
     */
    private volatile FragmentComponentManager componentManagerCache;
    private final Object lock = new Object();
    /**
     * androidx's onAttach(Context) can call onAttach(Activity), and both call injectOnce. This
     * flag turns the second call into a no-op.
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
            // The flag is set before inject runs, so the component's inject happens at most once
            // per instance.
            injected = true;
            ((ShoppingListInjector) generatedComponent()).inject((ShoppingListFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // A detached fragment reports null here, unless the context fix is disabled, in which case
        // the wrapper from the earlier attach is returned.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the superclass factory instead of replacing it.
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
        // Cloning the inflater onto a component-aware wrapper lets views inflated here see this
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast if the instance is attached to a different Activity than the one its wrapper
        // was built for, such as a retained fragment after recreation.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectOnce();
    }
}
