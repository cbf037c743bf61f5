package dk.zalroza.rema1000.widget;

import injection.Injector;

import session.BankAccountsControl;
import session.SessionManager;

/**
 * Writes injected controls directly into BankAccountSettingsView's fields; the target must not be
 * null.
 */
public abstract class BankAccountSettingsViewInjector implements Injector {

    public static void injectBankAccountsControl(final BankAccountSettingsView target, final BankAccountsControl value) {
        target.bankAccountsControl = value;
    }

    public static void injectUserControl(final BankAccountSettingsView target, final SessionManager value) {
        target.userControl = value;
    }
}
