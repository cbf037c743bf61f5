/*
 * Supplies Hilt injection for MainActivity on top of BaseActivity. The activity component manager
 * is built lazily and shared by injection, generatedComponent and the SavedStateHandleHolder step
 * that follows super.onCreate. onDestroy clears that holder again.
 */
package dk.zalroza.rema1000.app.activity;

import common.BaseActivity;
import base.MainComponent;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Injection base for MainActivity, built on BaseActivity. Injection runs once when the context
 * becomes available, before onCreate.
 */
abstract class HiltMainActivityBase extends BaseActivity implements GeneratedComponentManagerHolder
{
	private dagger.hilt.android.internal.managers.SavedStateHandleHolder lifecycleHelper;
	/**
	 * Volatile because componentManager reads it once without holding componentLock.
	 */
	private volatile ActivityComponentManager componentManagerInstance;
	private final Object componentLock = new Object();
	/**
	 * Set before inject is called, so a repeated context callback does nothing.
	 */
	private boolean injected = false;

	/**
	 * Package-private, so only classes in this package can extend it.
	 */
	HiltMainActivityBase()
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
		// Applies only to a GeneratedComponentManager. Otherwise lifecycleHelper stays null and
		// onDestroy skips clear().
		if (getApplication() instanceof GeneratedComponentManager) {
			this.lifecycleHelper = componentManager().getSavedStateHandleHolder();
			// Creation extras are set only when the holder reports itself invalid.
			if (lifecycleHelper.isInvalid()) {
				lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
			}
		}
	}

	@Override
	public final ActivityComponentManager componentManager()
	{
		// First check without the lock and second inside it, so two threads racing here still
		// create only one manager.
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

	@Override
	public final Object generatedComponent()
	{
		return this.componentManager().generatedComponent();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
	{
		// Hilt's activity factory wraps the superclass factory and uses it as the fallback.
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}

	protected void injectOnContextAvailable()
	{
		// Both casts must hold: this must be a MainActivity and the component a MainComponent, or
		// a ClassCastException is thrown.
		if (!injected) {
			injected = true;
			((MainComponent)generatedComponent()).inject((MainActivity)UnsafeCasts.unsafeCast(this));
		}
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
