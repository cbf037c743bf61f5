/*
 * Dagger members-injection helper that assigns NotifyOffersFragment's SessionManager field
 * directly.
 */
package app.garvevik;

import services.SessionManager;

import dagger.MembersInjector;

public abstract class NotifyOffersMembersInjector implements MembersInjector {
    public static void injectSessionManager(NotifyOffersFragment instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }
}
