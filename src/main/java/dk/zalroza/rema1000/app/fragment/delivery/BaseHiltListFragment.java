/*
 * Adds dependency injection to a view-binding section fragment using a lazily created fragment
 * component manager. On attach it wraps the host context once and injects the instance a single
 * time as a DeliveryJobDetailsFragment3 through ImageFragmentComponent. The wrapped context, the
 * cloned inflater and the default view-model factory all go through that same manager.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import androidx.viewbinding.ViewBinding;
import app.screens.SectionFragment;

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

abstract class BaseHiltListFragment<TState, TBinding extends ViewBinding>
		extends SectionFragment<TBinding, SectionFragment.SectionHost>
		implements GeneratedComponentManagerHolder {

	/**
	 * Built once from the first non-null host context and then returned by getContext every time.
	 */
	private ContextWrapper contextWrapper;
	/**
	 * Captured from isFragmentGetContextFixDisabled along with the wrapper; false beforehand.
	 */
	private boolean contextFixApplied;
	/**
	 * Volatile so threads reading it outside the lock see a fully built manager.
	 */
	private volatile FragmentComponentManager componentManagerInstance;
	private final Object componentManagerLock = new Object();
	/**
	 * Set ahead of injection so a repeated onAttach does not inject again.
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
		// The check is repeated inside the lock so two racing threads cannot each create a
		// manager.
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
			// Depends on the component implementing ImageFragmentComponent and this being a
			// DeliveryJobDetailsFragment3; a mismatch throws ClassCastException.
			ImageFragmentComponent injector = (ImageFragmentComponent) generatedComponent();
			injector.inject((DeliveryJobDetailsFragment3) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	@SuppressWarnings({"MissingMethodInJavadoc", "MissingOverride"})
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public Context getContext() {
		// Returns null for a fragment without a host context while the wrapper is still unbuilt,
		// because the flag is still false then.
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
        // Stops a second attach to a different activity, since the stored wrapper would then point
        // at the wrong one.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
		ensureContextWrapper();
		injectIfNeeded();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// The default factory is wrapped by Hilt's fragment factory so view models resolve through
		// this component.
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
		// Views inflated by this fragment receive the component-aware wrapper as their context.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}
}
