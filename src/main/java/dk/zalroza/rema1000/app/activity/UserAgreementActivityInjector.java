package dk.zalroza.rema1000.app.activity;

import dagger.MembersInjector;

import services.SessionManager;

/**
 * Assigns injected dependencies to the fields of {@link UserAgreementActivity}.
 */
public abstract class UserAgreementActivityInjector implements MembersInjector {
  /**
   * termsManager holds a SessionManager. It is stored as passed, with no null check.
   */
  public static void injectSessionManager(UserAgreementActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
