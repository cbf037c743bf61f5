package app.bankinfo;

import app.repository.BankRepository;

import dagger.MembersInjector;

import language.LanguageCenter;

public abstract class SheetInjector implements MembersInjector {

    /**
     * Direct field writes, so CodeInputFragment's bankAccountsControl and languageCenter must stay
     * visible within app.bankinfo.
     */
    public static void injectRepository(CodeInputFragment fragment, BankRepository bankAccountsControl) {
        fragment.bankAccountsControl = bankAccountsControl;
    }

    public static void injectLanguageCenter(CodeInputFragment fragment, LanguageCenter languageCenter) {
        fragment.languageCenter = languageCenter;
    }


}
