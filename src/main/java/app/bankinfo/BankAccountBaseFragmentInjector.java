package app.bankinfo;

import dagger.MembersInjector;

import app.repository.BankRepository;

import language.LanguageCenter;

/**
 * Static setters for BankAccountBaseFragment's injected fields: injectPresenter sets presenter,
 * injectStringResolver sets stringResolver.
 */
public abstract class BankAccountBaseFragmentInjector
        implements MembersInjector {
    public static void injectPresenter(
            BankAccountBaseFragment instance, BankRepository bankRepository) {
        instance.presenter = bankRepository;
    }

    public static void injectStringResolver(
            BankAccountBaseFragment instance, LanguageCenter stringResolver) {
        instance.stringResolver = stringResolver;
    }
}
