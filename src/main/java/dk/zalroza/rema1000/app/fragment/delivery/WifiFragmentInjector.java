/*
 * Three static setters store the network monitor, string resolver and wifi store in WifiFragment's
 * package-visible fields. onViewCreated reads all three, so they must be set before the view is
 * created.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.network.NetworkMonitor;
import language.LanguageCenter;
import app.config3.DeliveryWifiStore;

import dagger.MembersInjector;

public abstract class WifiFragmentInjector implements MembersInjector {
  public static void injectWifiConnector(WifiFragment instance, NetworkMonitor wifiConnector) {
    instance.wifiConnector = wifiConnector;
  }

  public static void injectStringResolver(WifiFragment instance, LanguageCenter stringResolver) {
    instance.stringResolver = stringResolver;
  }

  public static void injectTracker(WifiFragment instance, DeliveryWifiStore tracker) {
    instance.tracker = tracker;
  }
}
