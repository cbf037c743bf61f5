/*
 * Injects SignupDeliveryDetailsFragment through the Hilt component and gives it a Hilt-aware
 * context on attach. It also reports that the address is required. Each onAttach overload builds
 * the context wrapper if missing, then calls injectOnce. injectOnce asks the lazily created
 * component manager for the generated component and injects this instance the first time only.
 * getContext, the layout inflater and the ViewModel factory all rely on the wrapper or manager,
 * which stay for the instance's life.
 */
package account.fragment;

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

/**
 * Hilt base of SignupDeliveryDetailsFragment: injects it through SignupDeliveryDetailsInjector when it attaches.
 */
abstract class DeliveryDetailsBaseFragment extends app.screens.SectionFragment implements GeneratedComponentManagerHolder {
    /**
     * Taken from isFragmentGetContextFixDisabled when the wrapper is first built; getContext reads
     * it only when the base context is null.
     */
    private boolean contextFixEnabled;
    /**
     * Built once; onAttach(Activity) later checks that a repeat attach uses the activity it wraps.
     */
    private ContextWrapper contextWrapper;
    /**
     * volatile, so the unlocked read in componentManager sees either null or a complete manager.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    /**
     * Marked true before the injector call, so injection happens at most once even if that call
     * throws.
     */
    private boolean injected = false;

    /** Whether the address must be filled in (BankAccountSettingsView.Callbacks hosts). */
    public boolean isAddressRequired() {
        // Fixed at true in this class; a subclass can override it.
        return true;
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Unlocked fast path after creation; the repeat check inside the lock stops a second
        // manager when two threads race.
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
     * Called at most once per instance by componentManager; a subclass may override it to supply a
     * different manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectOnce() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the generated component does not implement
            // SignupDeliveryDetailsInjector.
            SignupDeliveryDetailsInjector injector = (SignupDeliveryDetailsInjector) generatedComponent();
            // The cast fails unless this instance is a SignupDeliveryDetailsFragment.
            SignupDeliveryDetailsFragment fragment = (SignupDeliveryDetailsFragment) UnsafeCasts.unsafeCast(this);
            injector.injectSignupDeliveryDetailsFragment(fragment);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    private void initializeContext() {
        if (contextWrapper == null) {
            // Wraps the base context so component lookups made through it find this fragment.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // The flag is false until the first initializeContext, so a null base context then gives
        // null. Once the wrapper exists and the base context is null, the stored flag chooses
        // between null and that wrapper.
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory creates ViewModels for this fragment and receives the superclass factory
        // as well.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        // The wrapper is ready before injection; a second overload call on the same attach finds
        // injected set and skips.
        injectOnce();
    }

    @Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped around this fragment, so they can reach its
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A later attach whose activity differs from the stored wrapper's throws with this
        // message.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not"
                + " be retained.");
        initializeContext();
        injectOnce();
    }
}
