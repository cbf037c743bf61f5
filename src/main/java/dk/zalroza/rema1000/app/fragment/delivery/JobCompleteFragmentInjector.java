/*
 * Static helper that assigns a StringProvider to a DeliveryJobCompleteFragment's field. It must
 * run before that fragment resolves its header or button text.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import strings.StringProvider;

import dagger.MembersInjector;

public abstract class JobCompleteFragmentInjector implements MembersInjector {

    public static void injectStringProvider(DeliveryJobCompleteFragment fragment, StringProvider stringProvider) {
        fragment.stringProvider = stringProvider;
    }

}
