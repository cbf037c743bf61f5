package app.bankinfo;

import dagger.MembersInjector;

import app.repository.BankRepository;

import language.LanguageCenter;

/**
 * Static setters for BankInfoVerificationFragment fields: a sets bankAccountsControl and b sets
 * languageCenter.
 */
public abstract class BankInfoVerifiedBaseInjector implements MembersInjector {
    public static void a(
            BankInfoVerificationFragment instance, BankRepository bankAccountsControl) {
        instance.bankAccountsControl = bankAccountsControl;
    }

    public static void b(
            BankInfoVerificationFragment instance, LanguageCenter languageCenter) {
        instance.languageCenter = languageCenter;
    }
}
