/*
 * Gives injection code write access to two package-private fields in the same package. Each
 * argument is stored as passed, null included, and the two setters may run in either order.
 */
package app.bankinfo;

import dagger.MembersInjector;

import app.repository.BankRepository;

import language.LanguageCenter;

/**
 * Static setters for BankInfoVerificationFragment fields: injectBankAccountsControl sets
 * bankAccountsControl and injectLanguageCenter sets languageCenter.
 */
public abstract class BankInfoVerifiedBaseInjector implements MembersInjector {
    public static void injectBankAccountsControl(
            BankInfoVerificationFragment instance, BankRepository bankAccountsControl) {
        instance.bankAccountsControl = bankAccountsControl;
    }

    public static void injectLanguageCenter(
            BankInfoVerificationFragment instance, LanguageCenter languageCenter) {
        instance.languageCenter = languageCenter;
    }
}
