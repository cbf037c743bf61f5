/*
 * Injects AppBlockedActivity's dependencies through Hilt's generated activity component. The
 * constructor registers a context-available listener, which androidx fires at the start of
 * onCreate, so injection finishes before subclass code in onCreate runs. After super.onCreate,
 * injectIfNeeded takes the SavedStateHandleHolder from the same lazily built component manager,
 * and onDestroy clears it. The binding type T is handed on to BlurSourceHost.
 */
package dk.zalroza.rema1000.app.activity;

import base.AppBlockedComponent;
import base.BlurSourceHost;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltActivityBase<T extends ViewBinding> extends BlurSourceHost<T> implements GeneratedComponentManagerHolder
{
	private dagger.hilt.android.internal.managers.SavedStateHandleHolder lifecycleHelper;
	/**
	 * Volatile so that the unlocked first check in componentManager sees a fully built manager
	 * published by another thread.
	 */
	private volatile ActivityComponentManager componentManagerInstance;
	private final Object componentLock = new Object();
	/**
	 * Guards injectOnContextAvailable so that inject runs at most once per instance.
	 */
	private boolean injected = false;

	HiltActivityBase()
	{
		registerContextListener();
	}

	private void registerContextListener()
	{
		addOnContextAvailableListener(new OnContextAvailableListener()
		{
			@Override
			public void onContextAvailable(Context context)
			{
				injectOnContextAvailable();
			}
		});
	}

	private void injectIfNeeded()
	{
		// Skipped unless the application is a GeneratedComponentManager. lifecycleHelper then stays
		// null, and onDestroy skips clear().
		if (getApplication() instanceof GeneratedComponentManager) {
			this.lifecycleHelper = componentManager().getSavedStateHandleHolder();
			if (lifecycleHelper.isInvalid()) {
				lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
			}
		}
	}

	@Override
	public final ActivityComponentManager componentManager()
	{
		// Double-checked locking: createComponentManager runs at most once per activity, and later
		// calls skip the lock.
		if (componentManagerInstance == null) {
			synchronized (componentLock) {
				if (componentManagerInstance == null) {
					componentManagerInstance = createComponentManager();
				}
			}
		}

		return componentManagerInstance;
	}

	protected ActivityComponentManager createComponentManager()
	{
		return new ActivityComponentManager(this);
	}

	protected void injectOnContextAvailable()
	{
		// The casts require this instance to be an AppBlockedActivity and the component to be an
		// AppBlockedComponent; any other subclass fails here with ClassCastException.
		if (!injected) {
			injected = true;
			((AppBlockedComponent)generatedComponent()).inject((AppBlockedActivity)UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public final Object generatedComponent()
	{
		return this.componentManager().generatedComponent();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
	{
		// Wraps the superclass factory in Hilt's activity factory, which gets it as the fallback
		// delegate.
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		injectIfNeeded();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (this.lifecycleHelper != null) {
			this.lifecycleHelper.clear();
		}
	}
}
