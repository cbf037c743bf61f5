/*
 * Static helpers that each set one field of a DeliveryJobMoreActionsFragment: the network monitor,
 * the string provider or the component manager holder. Every method writes its field directly and
 * sets nothing else, so each dependency must be set by its own call, and a field whose method is
 * never called keeps its previous value.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.network.NetworkMonitor;

import strings.StringProvider;

import control.ComponentManagerHolder;

import dagger.MembersInjector;

public abstract class MapFragmentInjector implements MembersInjector {

    public static void injectConnectivityProvider(DeliveryJobMoreActionsFragment fragment, NetworkMonitor connectivityProvider) {
        fragment.connectivityProvider = connectivityProvider;
    }

    public static void injectLanguageCenter(DeliveryJobMoreActionsFragment fragment, StringProvider languageCenter) {
        fragment.languageCenter = languageCenter;
    }

    public static void injectBelbeTorControl(DeliveryJobMoreActionsFragment fragment, ComponentManagerHolder belbeTorControl) {
        fragment.belbeTorControl = belbeTorControl;
    }

}
