/*
 * Adds dependency injection to a view-binding context-card fragment through a lazily created
 * fragment component manager. Attaching builds one context wrapper and then injects the instance
 * once as a DeliveryJobDetailsFragment2 through AccountFragmentComponent. The wrapper, the cloned
 * layout inflater and the default view-model factory all resolve through the same manager.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.screens.BaseBlurFragment;
import app.screens.ContextCardFragment;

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

public abstract class BaseHiltBindingListFragment<
		TContentBinding extends ViewBinding,
		TListener extends BaseBlurFragment.FragmentListener>
		extends ContextCardFragment<TContentBinding, TListener>
		implements GeneratedComponentManagerHolder {
	/**
	 * Made once from the first non-null host context; later calls to getContext return this same
	 * object.
	 */
	private ContextWrapper contextWrapper;
	/**
	 * Set from isFragmentGetContextFixDisabled when the wrapper is built; false before that.
	 */
	private boolean contextFixApplied;
	/**
	 * Volatile so the double-checked creation below publishes a complete manager to other threads.
	 */
	private volatile FragmentComponentManager componentManagerInstance;
	private final Object componentManagerLock = new Object();
	/**
	 * Flipped before injecting, so a second onAttach call skips injection.
	 */
	private boolean injectionDone = false;

	private void ensureContextWrapper() {
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public final FragmentComponentManager componentManager() {
		// Double-checked locking: the second null check under the lock stops two threads from both
		// creating a manager.
		if (componentManagerInstance == null) {
			synchronized (componentManagerLock) {
				if (componentManagerInstance == null) {
					componentManagerInstance = createComponentManager();
				}
			}
		}

		return componentManagerInstance;
	}

	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	protected void injectIfNeeded() {
		if (!injectionDone) {
			injectionDone = true;
			// Needs the component to implement AccountFragmentComponent and this object to be a
			// DeliveryJobDetailsFragment2, or a cast throws ClassCastException.
			AccountFragmentComponent injector = (AccountFragmentComponent) generatedComponent();
			injector.inject((DeliveryJobDetailsFragment2) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	@SuppressWarnings({"MissingMethodInJavadoc", "MissingOverride"})
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public Context getContext() {
		// While the wrapper is unbuilt the flag is false, so a detached fragment answers null.
		if (super.getContext() == null && !contextFixApplied) {
			return null;
		}
		ensureContextWrapper();
		return contextWrapper;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper wrapper = contextWrapper;
        // Throws when an existing wrapper was built for a different activity, since the wrapper is
        // kept across attaches.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
		ensureContextWrapper();
		injectIfNeeded();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the inherited factory with Hilt's fragment factory so default view models go
		// through this component.
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		ensureContextWrapper();
		injectIfNeeded();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Inflated views get the component-aware wrapper as their context instead of the
		// inflater's original one.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}
}
