/*
 * Hilt-style base that gives a blur fragment a lazily built component manager, a component context
 * wrapper and one-time member injection. Both onAttach overloads call ensureContext and then
 * injectOnce. The Activity overload first checks that the fragment is not being re-attached to a
 * different activity. getContext and onGetLayoutInflater hand out the wrapper, so views and
 * callers resolve through it rather than through the plain context.
 */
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

abstract class HiltFragmentBaseFour<TBinding extends ViewBinding> extends BaseBlurFragment<TBinding, BaseBlurFragment.FragmentListener>
        implements
        GeneratedComponentManagerHolder {
    /**
     * Created at most once by ensureContext and kept for the life of the instance.
     */
    private ContextWrapper fragmentContext;
    /**
     * Read by getContext. When it is false and the underlying context is null, getContext returns
     * null instead of the stale wrapper.
     */
    private boolean needsContextFix;
    /**
     * volatile so the unlocked null check in componentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Only the first call builds the wrapper. Later calls keep it even if the underlying context
     * changed, which is why onAttach(Activity) rejects a different activity.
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
        // The lock is taken only while the manager is still null, and the second check stops two
        // threads from both creating one.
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
     * The flag is set before injecting, so a repeated or nested attach skips injection. The casts
     * require the component to implement OutgoingDeclarationFragmentInjector and this instance to
     * be an OutgoingDeclarationFragment; otherwise a ClassCastException follows.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((OutgoingDeclarationFragmentInjector) (generatedComponent())).injectFragment((OutgoingDeclarationFragment) UnsafeCasts.unsafeCast(this));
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
        // Before attach, or after detach with the fix enabled, this returns null rather than
        // creating a wrapper around a null context.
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

        // The clone shares the inflater's settings but resolves through a component context
        // wrapper, so inflated views can reach this fragment's component.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment must not be re-attached to a different Activity.
        Preconditions.checkState(
                fragmentContext == null
                        || FragmentComponentManager.findActivity(fragmentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        // The check has to come before ensureContext: on the first attach fragmentContext is still
        // null, so the check passes and the wrapper is then created.
        ensureContext();
        injectOnce();
    }
}
