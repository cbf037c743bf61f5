/*
 * Declares one call, injectApplication, taking the RemaApplication instance at hand.
 */
package components;

import dk.zalroza.rema1000.app.RemaApplication;

public interface ApplicationInjector {
  void injectApplication(RemaApplication application);
}
