/*
 * Contract for reading and watching connectivity and for joining a Wi-Fi network by SSID and
 * passphrase, plus the two Throwable types a connect attempt fails with.
 */
package app.network;

import io.reactivex.Observable;
import io.reactivex.Completable;

public interface NetworkMonitor {
    Completable connectToWifi(String ssid, String passphrase);

    NetworkSnapshot getState();

    Observable observeState();

    public static class ConnectFailedException extends Throwable {
    }

    public static class WifiDisabledException extends Throwable {
    }
}
