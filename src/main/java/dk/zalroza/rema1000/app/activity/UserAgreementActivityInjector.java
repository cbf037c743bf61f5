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
  public static void injectTermsManager(UserAgreementActivity instance,
      SessionManager termsManager) {
    instance.sessionManager = termsManager;
  }
}
