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
 * Static setters that write dependencies straight into DeliveryFragment fields, so those fields
 * cannot be private. Each method assigns exactly the one field written in its body.
 */
public abstract class DeliveryFragmentInjector2 implements MembersInjector<DeliveryFragment> {

    /**
     * No null check is made; whatever is passed is stored as it is.
     */
    public static void injectConfig(DeliveryFragment instance, RemaConfig config) {
        instance.config = config;
    }

    public static void injectCartControl(DeliveryFragment instance, NetworkMonitor cartControl) {
        instance.appSettings = cartControl;
    }

    public static void injectStore(DeliveryFragment instance, ContactInfoRepository store) {
        instance.jobRepository = store;
    }

    public static void injectStrings(DeliveryFragment instance, LanguageCenter strings) {
        instance.stringProvider = strings;
    }

    public static void injectPaymentControl(DeliveryFragment instance, PaymentControl paymentControl) {
        instance.paymentControl = paymentControl;
    }

    public static void injectOrderControl(DeliveryFragment instance, ComponentManagerHolder orderControl) {
        instance.belbeTorControl = orderControl;
    }

    public static void injectJobControl(DeliveryFragment instance, SessionManager jobControl) {
        instance.userManager = jobControl;
    }

    public static void injectLocation(DeliveryFragment instance, DeliveryWifiStore location) {
        instance.featureFlags = location;
    }
}
