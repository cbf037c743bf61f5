/*
 * Lets injection code write BankAccountBaseFragment's package-private fields from within the same
 * package. Each setter stores its argument as given, with no check and no order between the two
 * calls.
 */
package app.bankinfo;

import dagger.MembersInjector;

import app.repository.BankRepository;

import language.LanguageCenter;

/**
 * Static setters for BankAccountBaseFragment's injected fields: injectBankRepository sets bankRepository,
 * injectStringResolver sets stringResolver.
 */
public abstract class BankAccountBaseFragmentInjector
        implements MembersInjector {
    public static void injectBankRepository(
            BankAccountBaseFragment instance, BankRepository bankRepository) {
        instance.bankRepository = bankRepository;
    }

    public static void injectStringResolver(
            BankAccountBaseFragment instance, LanguageCenter stringResolver) {
        instance.stringResolver = stringResolver;
    }
}
