/*
 * Returns a new WifiNetworkSpecifier builder per call for NetworkMonitorImpl's requests.
 */
package app.network;

import android.net.wifi.WifiNetworkSpecifier;

public abstract class WifiSpecifiers {
    public static WifiNetworkSpecifier.Builder createSpecifierBuilder() {
        return new WifiNetworkSpecifier.Builder();
    }
}
