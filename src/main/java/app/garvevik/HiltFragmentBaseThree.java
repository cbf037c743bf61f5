package app.garvevik;

import androidx.viewbinding.ViewBinding;

import app.screens.BaseBlurFragment;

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
 * Hilt base over BaseBlurFragment for GarveVikLabelFilterFragment. It manages the context
 * wrapper, the lazy component manager and single injection.
 */
abstract class HiltFragmentBaseThree<TBinding extends ViewBinding> extends BaseBlurFragment<TBinding, BaseBlurFragment.FragmentListener>
        implements
        GeneratedComponentManagerHolder {
    private ContextWrapper fragmentContext;
    private boolean needsContextFix;
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * The wrapper is created once and kept. needsContextFix is read in the same step from the same
     * super context, so the two always belong together.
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
        // The unlocked volatile read is the fast path. The locked re-check prevents a second
        // manager when two threads arrive together.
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
     * The flag flips before injecting, so repeated attaches inject once. The cast to
     * GarveVikLabelFilterFragment must match the subclass actually in use.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((LabelFilterFragmentInjector) (generatedComponent())).inject((GarveVikLabelFilterFragment) UnsafeCasts.unsafeCast(this));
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
        // With no host context this returns null, unless the context fix is disabled, in which
        // case the old wrapper is returned.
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

        // The cloned inflater hands inflated views the Hilt context wrapper, built from the
        // inflater's context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));

    }

    @Override
    public void onAttach(Activity activity) {
        // Checked before ensureContext: the first attach passes because fragmentContext is null,
        // and later attaches must resolve to the same Activity.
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
