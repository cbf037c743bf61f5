package app.main;

import app.screens.SectionFragment;

import dk.zalroza.rema1000.app.fragment.transition.NavigationController;

/**
 * The home activity as seen by the sections of its tabs.
 */
public interface HomeListener extends SectionFragment.SectionHost {

  NavigationController getNavigationController();

  void openHome();

  void openLogin();

  void requestLogin();
}
