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
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generic Hilt base over SectionFragment for GarveVikItemFragment. TBinding and TListener are
 * passed straight through to SectionFragment.
 */
public abstract class HiltViewBindingFragment<
        TBinding extends ViewBinding, TListener extends SectionFragment.SectionHost> extends SectionFragment<TBinding,TListener>
        implements
        GeneratedComponentManagerHolder {
    private ContextWrapper fragmentContext;
    private boolean needsContextFix;
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Builds the wrapper only when none exists, so later context changes never replace it.
     * needsContextFix is captured from the same context and not read again.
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
        // Lazy creation with double checking. volatile makes the published manager visible to the
        // unlocked read, and the inner check under componentLock ensures only one is created.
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
     * Setting injected first makes a second onAttach, or a nested call, skip injection. The cast
     * assumes the runtime class is GarveVikItemFragment.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((Injector) (generatedComponent())).inject((GarveVikItemFragment) UnsafeCasts.unsafeCast(this));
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
        // Mirrors a plain fragment: null while detached. The exception is when the fix flag is
        // disabled; then the previously built wrapper comes back.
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

        // Cloning keeps the inflater's factories, but views inflated from it see the Hilt wrapper
        // as their context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));

    }

    @Override
    public void onAttach(Activity activity) {
        // The check precedes ensureContext, so a null fragmentContext means first attach and
        // passes. Otherwise the wrapped Activity must be identical to the new one.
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
