/*
 * Hilt base for BankInfoRequiredFragment, built on the raw ContextCardFragment type. On attach it
 * wraps the context, creates the FragmentComponentManager once under a lock, and injects once by
 * casting the generated component to BankInfoRequiredFragmentInjector. The wrapped context then
 * serves getContext and cloned inflaters, and view models get Hilt's fragment factory. Both attach
 * overloads set up the context before injecting. The Activity overload also refuses a reattach to
 * a different activity.
 */
package app.bankinfo;

import app.screens.ContextCardFragment;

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

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

abstract class RequiredInfoHiltBaseFragment extends ContextCardFragment
        implements GeneratedComponentManagerHolder {
    /**
     * Created once and kept, so a later attach sees the context of the first activity.
     */
    private ContextWrapper componentContext;

    /**
     * When true, getContext keeps answering with the wrapper after detach. It is computed only
     * when the wrapper is first built.
     */
    private boolean contextFixed;

    /**
     * Double-checked creation: volatile plus the lock below yield one manager, even when two
     * threads call componentManager together.
     */
    private volatile FragmentComponentManager componentManagerCache;

    private final Object componentLock = new Object();

    /**
     * Prevents a second injection when both onAttach overloads, or repeated attaches, call
     * injectFragment.
     */
    private
    boolean injected = false;

    private void ensureContextManager() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        if (!injected) {
            // The cast succeeds only when this instance is a BankInfoRequiredFragment. The flag is
            // already set, so a failing cast is not attempted again.
            injected = true;
            ((BankInfoRequiredFragmentInjector) generatedComponent()).inject((BankInfoRequiredFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Gives null instead of a wrapper while the parent has no context, unless the fix flag was
        // disabled.
        if (super.getContext() == null && !contextFixed) {
            return null;
        }
        ensureContextManager();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited factory stays as the fallback inside Hilt's view-model factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextManager();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapper that is tied to this fragment, through a clone of
        // the parent's inflater.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper wrapper = componentContext;
        // Allows the first attach, and a reattach only to the same activity. Any other activity
        // makes checkState throw before the old wrapper is reused.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContextManager();
        injectFragment();
    }
}
