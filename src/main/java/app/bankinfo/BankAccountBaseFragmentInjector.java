package app.bankinfo;

import dagger.MembersInjector;

import app.repository.BankRepository;

import language.LanguageCenter;

/**
 * Static setters for BankAccountBaseFragment's injected fields: a sets presenter, b sets
 * stringResolver.
 */
public abstract class BankAccountBaseFragmentInjector
        implements MembersInjector {
    public static void a(
            BankAccountBaseFragment instance, BankRepository bankRepository) {
        instance.presenter = bankRepository;
    }

    public static void b(
            BankAccountBaseFragment instance, LanguageCenter stringResolver) {
        instance.stringResolver = stringResolver;
    }
}
