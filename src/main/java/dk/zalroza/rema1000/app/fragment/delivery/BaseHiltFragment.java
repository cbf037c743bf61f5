/*
 * Gives a plain notification fragment dependency injection via a lazily created fragment component
 * manager. On attach it wraps the host context once and injects itself a single time as a
 * DeliveryJobCompleteFragment through DeliveryJobCompleteInjectorTarget. getContext, the layout
 * inflater and the default view-model factory share that manager.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.screens.AnimatedNotificationFragment;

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

abstract class BaseHiltFragment extends AnimatedNotificationFragment implements GeneratedComponentManagerHolder {
	/**
	 * Created from the first non-null host context and reused afterwards; onAttach guards that it
	 * still belongs to the current activity.
	 */
	private ContextWrapper contextWrapper;
	/**
	 * Result of isFragmentGetContextFixDisabled captured with the wrapper; false until the wrapper
	 * exists.
	 */
	private boolean contextFixApplied;
	/**
	 * Volatile for safe publication by the double-checked creation in componentManager.
	 */
	private volatile FragmentComponentManager componentManagerInstance;
	private final Object componentManagerLock = new Object();
	/**
	 * Marked before the inject call, so attaching again does not inject twice.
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
		// Unlocked read first for speed; the locked recheck makes sure only one manager is ever
		// created.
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
			// The component must implement DeliveryJobCompleteInjectorTarget and this instance
			// must be a DeliveryJobCompleteFragment, else a cast throws ClassCastException.
			DeliveryJobCompleteInjectorTarget injector = (DeliveryJobCompleteInjectorTarget) generatedComponent();
			injector.injectJobCompleteFragment((DeliveryJobCompleteFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	@SuppressWarnings({"MissingMethodInJavadoc", "MissingOverride"})
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public Context getContext() {
		// With no host context and no wrapper yet, the flag is still false, so this returns null.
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
        // Fails when a wrapper from an earlier attach points at another activity.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
		ensureContextWrapper();
		injectIfNeeded();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Hilt's factory wraps the inherited one, so default view models are built through this
		// fragment's component.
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
		// The cloned inflater gives inflated views the fragment's wrapped context.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}
}
