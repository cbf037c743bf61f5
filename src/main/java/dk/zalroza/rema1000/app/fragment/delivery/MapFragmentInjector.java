package dk.zalroza.rema1000.app.fragment.delivery;

import network.WifiConnector;

import strings.StringProvider;

import repository.SectionRepository;

import inject.MembersInjector;

/**
 * Static setters that write connectivity, string and section dependencies into
 * DeliveryJobMoreActionsFragment's fields.
 */
public abstract class MapFragmentInjector implements MembersInjector {

    public static void injectConnectivityProvider(DeliveryJobMoreActionsFragment fragment, WifiConnector connectivityProvider) {
        fragment.connectivityProvider = connectivityProvider;
    }

    public static void injectLanguageCenter(DeliveryJobMoreActionsFragment fragment, StringProvider languageCenter) {
        fragment.languageCenter = languageCenter;
    }

    public static void injectBelbeTorControl(DeliveryJobMoreActionsFragment fragment, SectionRepository belbeTorControl) {
        fragment.belbeTorControl = belbeTorControl;
    }

}
