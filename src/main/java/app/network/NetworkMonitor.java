package app.network;

import app.rx.ClickObservable;
import app.rx.CompletableFactory;

public interface NetworkMonitor {
    CompletableFactory connectToWifi(String ssid, String passphrase);

    NetworkSnapshot getState();

    ClickObservable observeState();

    /**
     * Both exceptions extend Throwable directly, so a catch of Exception will not catch them.
     */
    public static class ConnectFailedException extends Throwable {
    }

    public static class WifiDisabledException extends Throwable {
    }
}
