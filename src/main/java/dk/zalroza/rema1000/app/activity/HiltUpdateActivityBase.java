/*
 * Runs Hilt injection for AppUpdateActivity above a raw BlurSourceHost. Registration happens in
 * the constructor, and injection happens once when androidx reports the context available at the
 * start of onCreate. After super.onCreate the SavedStateHandleHolder from the shared, lazily built
 * component manager is given extras if needed, and onDestroy clears it.
 */
package dk.zalroza.rema1000.app.activity;

import base.AppUpdateComponent;
import base.BlurSourceHost;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

abstract class HiltUpdateActivityBase extends BlurSourceHost implements GeneratedComponentManagerHolder
{
	private dagger.hilt.android.internal.managers.SavedStateHandleHolder lifecycleHelper;
	/**
	 * Volatile, because the first null check in componentManager runs outside the lock.
	 */
	private volatile ActivityComponentManager componentManagerInstance;
	private final Object componentLock = new Object();
	/**
	 * Set before inject so that only the first context callback injects.
	 */
	private boolean injected = false;

	HiltUpdateActivityBase()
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
		// Only for a GeneratedComponentManager. Otherwise lifecycleHelper remains null and onDestroy
		// skips clear().
		if (getApplication() instanceof GeneratedComponentManager) {
			this.lifecycleHelper = componentManager().getSavedStateHandleHolder();
			if (lifecycleHelper.isInvalid()) {
				// Extras are filled in only when the holder says it is invalid.
				lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
			}
		}
	}

	@Override
	public final ActivityComponentManager componentManager()
	{
		// Checked again inside the lock, so concurrent first calls still yield a single manager.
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
		// Requires an AppUpdateActivity instance and an AppUpdateComponent; any other pairing
		// throws ClassCastException at the cast.
		if (!injected) {
			injected = true;
			((AppUpdateComponent)generatedComponent()).inject((AppUpdateActivity)UnsafeCasts.unsafeCast(this));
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
		// The superclass factory becomes the delegate of Hilt's activity factory.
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
