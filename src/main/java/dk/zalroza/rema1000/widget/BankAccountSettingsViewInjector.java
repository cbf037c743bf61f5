/*
 * Dagger members-injection helpers that write a BankRepository and a SessionManager into the
 * package-visible fields of a BankAccountSettingsView, one field per static method.
 */
package dk.zalroza.rema1000.widget;

import dagger.MembersInjector;

import app.repository.BankRepository;
import services.SessionManager;

public abstract class BankAccountSettingsViewInjector implements MembersInjector {

    public static void injectBankAccountsControl(final BankAccountSettingsView target, final BankRepository value) {
        target.bankAccountsControl = value;
    }

    public static void injectUserControl(final BankAccountSettingsView target, final SessionManager value) {
        target.userControl = value;
    }
}
