/*
 * Only nests Host, a section host that adds no methods of its own.
 */
package app.navigation;

import app.screens.SectionFragment;

public interface NavigationActivity {

  interface Host extends SectionFragment.SectionHost {
  }
}
