/*
 * Card that shows the stored delivery wifi name and password, with a connect button and a shortcut
 * to the system wifi settings. It also watches network snapshots. As soon as any snapshot reports
 * wifi connected, it pops back to the section and publishes a "wifi" result carrying that flag.
 * Two connect failure types get specific messages.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import io.reactivex.Observable;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import clicks.ViewClicks;
import app.config3.DeliveryWifiStore;
import kotlin.Unit;
import language.LanguageCenter;
import dialog.Messenger;
import io.reactivex.disposables.Disposable;
import resources.StringIds;
import app.network.NetworkMonitor;
import app.network.NetworkSnapshot;

import dk.zalroza.rema1000.databinding.ContextDeliveryWifiBinding;

public class WifiFragment extends HiltWifiFragment<ContextDeliveryWifiBinding> {

    NetworkMonitor wifiConnector;

    LanguageCenter stringResolver;

    DeliveryWifiStore tracker;
    /**
     * Latest connected value from the network observer. popToSection writes it into the result, so
     * it must be updated before popping.
     */
    private boolean connected = false;

    @Override protected Class<ContextDeliveryWifiBinding> getContentClass() {
        return ContextDeliveryWifiBinding.class;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        applyEndMargin(contentBinding.wifiTitle);

        // Runs on every view creation, including recreation.
        tracker.markNotificationShown();

        contentBinding.wifiSsid.setText(tracker.getSsid());
        contentBinding.wifiPassword.setText(tracker.getPassword());

        disposables.add(ViewClicks.clicks(contentBinding.wifiButtonConnect)
            .subscribe(this::onConnectClicked));

        disposables.add(ViewClicks.clicks(contentBinding.wifiButtonSettings)
            .subscribe(this::onSettingsClicked));

        // Every snapshot emitted by the monitor reaches onWifiStateChanged and may pop this card.
        disposables.add(((Observable<NetworkSnapshot>) wifiConnector.observeState())
            .subscribe(this::onWifiStateChanged));
    }

    private void onConnectClicked(Unit buttonClick) {
        subscribeToConnect();
    }

    /**
     * Subscribing calls onConnectStarted first. Success does nothing, errors go to reportError,
     * and onRefresh2 runs after completion, error or disposal.
     */
    private void subscribeToConnect() {
        disposables.add(wifiConnector.connectToWifi(tracker.getSsid(), tracker.getPassword())
            .doOnSubscribe(this::onConnectStarted)
            .doFinally(this::onRefresh2)
            .subscribe(WifiFragment::onConnectSuccess, this::reportError)
        );
    }

    /**
     * The error is shown through withContext, which supplies the Context used to build the
     * message.
     */
    @Override public void reportError(Throwable error) {
        withContext(context -> showConnectError(error, context));
    }

    private static void onConnectSuccess() {

    }

    private void showConnectError(Throwable error, Context context) {

        // The two NetworkMonitor exception types get their own localized messages, and any other
        // error falls back to the base class handling.
        if (error instanceof NetworkMonitor.WifiDisabledException) {
            Messenger.with(context)
                .setMessage(stringResolver.getString(StringIds.wifiDisabledKey, StringIds.wifiDisabledText))
                .show();
        }
        else if (error instanceof NetworkMonitor.ConnectFailedException) {
            Messenger.with(context)
                .setMessage(stringResolver.getString(StringIds.wifiConnectFailedKey, StringIds.wifiConnectFailedText))
                .show();
        }
        else {
            super.reportError(error);
        }
    }

    private void onConnectStarted(Disposable subscription) {
        onCancel();
    }

    private void onSettingsClicked(Unit clicked) {
        openWifiSettings();
    }

    private void openWifiSettings() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * Every connected snapshot pops again, while a disconnected one only records false.
     */
    private void onWifiStateChanged(NetworkSnapshot wifiState) {
        boolean isConnected = wifiState.isWifiConnected();
        connected = isConnected;

        if (connected) {
            popToSection();
        }
    }

    @Override public void popToSection() {
        super.popToSection();

        // The result is set after popping, using connected as it currently stands. A pop that
        // arrives before any connected snapshot therefore reports connected=false.
        setResultWith("wifi", this::saveConnectedState);
    }

    private void saveConnectedState(Bundle outState) {
        outState.putBoolean("connected", connected);
    }
}
