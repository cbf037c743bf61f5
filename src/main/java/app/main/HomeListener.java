package app.main;

import app.screens.SectionFragment;

import dk.zalroza.rema1000.model.job.Job;

import dk.zalroza.rema1000.app.fragment.transition.NavigationController;

/**
 * The home activity as seen by the sections of its tabs.
 */
public interface HomeListener extends SectionFragment.SectionHost {

  NavigationController getNavigationController();

  void openHome();

  /**
   * Shows the delivery tab with its pager at {@code page}.
   */
  void openTab(int page, boolean smoothScroll, boolean refresh, Job job);

  void openLogin();

  void requestLogin();
}
