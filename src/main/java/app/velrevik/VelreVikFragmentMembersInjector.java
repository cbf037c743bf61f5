/*
 * Static setters that each write one dependency straight into a VelreVikFragment field, with no
 * null check.
 */
package app.velrevik;

import dagger.MembersInjector;

import dk.zalroza.rema1000.config.RemaConfig;

import login.LoginProvider;

import services.SessionManager;

public abstract class VelreVikFragmentMembersInjector implements MembersInjector {
    public static void injectLoginProvider(VelreVikFragment fragment, LoginProvider loginProvider) {
        fragment.loginProvider = loginProvider;
    }

    public static void injectConfig(VelreVikFragment fragment, RemaConfig config) {
        fragment.config = config;
    }

    public static void injectSessionManager(VelreVikFragment fragment, SessionManager sessionManager) {
        fragment.sessionManager = sessionManager;
    }
}
