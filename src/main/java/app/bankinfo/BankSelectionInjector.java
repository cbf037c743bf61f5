/*
 * Static setters that assign a BankSelectionFragment's repository and language fields directly,
 * which compiles only because those fields are package-private in this package.
 */
package app.bankinfo;

import app.repository.BankRepository;

import dagger.MembersInjector;

import language.LanguageCenter;

public abstract class BankSelectionInjector implements MembersInjector {

    public static void injectRepository(BankSelectionFragment fragment, BankRepository bankRepository) {
        fragment.bankRepository = bankRepository;
    }

    public static void injectLanguageCenter(BankSelectionFragment fragment, LanguageCenter languageCenter) {
        fragment.languageCenter = languageCenter;
    }

}
