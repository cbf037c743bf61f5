/*
 * Gives home-screen sections typed access to their host: the host cast to a home listener when it
 * is one, and the host's navigator. Either is null while no host is set.
 */
package app.base;

import android.content.Context;

import androidx.viewbinding.ViewBinding;

import app.screens.ScreenInjector;
import app.main.HomeListener;
import app.screens.SectionFragment;

import dk.zalroza.rema1000.app.fragment.transition.NavigationController;

/**
 * A section of the home screen: its host is the home listener, its navigator the host's.
 */
public abstract class BaseBindingFragment<TBinding extends ViewBinding, TListener extends SectionFragment.SectionHost>
        extends SectionFragment<TBinding, TListener> {

    public HomeListener getMainFragmentListener() {
        return host instanceof HomeListener ? (HomeListener) host : null;
    }

    public NavigationController getSectionNavigator() {
        return host != null ? host.getNavigator2() : null;
    }

    @Override
    public void onAttach(Context context) {
        // Injects before super.onAttach, so injected fields are already set when the superclass
        // attach code runs.
        ScreenInjector.injectInto(this, context);
        super.onAttach(context);
    }
}
