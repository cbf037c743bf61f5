/*
 * Static setters that write each dependency straight into a package-visible field of
 * DeliveryFragment, one field per method.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.network.NetworkMonitor;

import language.LanguageCenter;

import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.data.control.PaymentControl;

import app.config3.DeliveryWifiStore;

import repository.ContactInfoRepository;
import control.ComponentManagerHolder;
import services.SessionManager;

import dagger.MembersInjector;

/**
 * Abstract with only static methods; each takes the target fragment and the value and assigns it
 * with no checks.
 */
public abstract class DeliveryFragmentInjector2 implements MembersInjector<DeliveryFragment> {

    public static void injectConfig(DeliveryFragment instance, RemaConfig config) {
        instance.config = config;
    }

    public static void injectNetworkMonitor(DeliveryFragment instance, NetworkMonitor networkMonitor) {
        instance.networkMonitor = networkMonitor;
    }

    public static void injectJobRepository(DeliveryFragment instance, ContactInfoRepository jobRepository) {
        instance.jobRepository = jobRepository;
    }

    public static void injectStringProvider(DeliveryFragment instance, LanguageCenter stringProvider) {
        instance.stringProvider = stringProvider;
    }

    public static void injectPaymentControl(DeliveryFragment instance, PaymentControl paymentControl) {
        instance.paymentControl = paymentControl;
    }

    /**
     * The value is stored in the field belbeTorControl as given.
     */
    public static void injectBelbeTorControl(DeliveryFragment instance, ComponentManagerHolder belbeTorControl) {
        instance.belbeTorControl = belbeTorControl;
    }

    public static void injectUserManager(DeliveryFragment instance, SessionManager userManager) {
        instance.userManager = userManager;
    }

    public static void injectWifiStore(DeliveryFragment instance, DeliveryWifiStore wifiStore) {
        instance.wifiStore = wifiStore;
    }
}
