package app.bankinfo;

import banks.BankRepository;

import injection.FieldInjector;

import language.LanguageCenter;

public abstract class SheetInjector implements FieldInjector {

    /**
     * Direct field writes, so CodeInputFragment's bankRepository and languageCenter must stay
     * visible within app.bankinfo.
     */
    public static void injectRepository(CodeInputFragment fragment, BankRepository bankAccountsControl) {
        fragment.bankRepository = bankAccountsControl;
    }

    public static void injectNavigator(CodeInputFragment fragment, LanguageCenter languageCenter) {
        fragment.languageCenter = languageCenter;
    }


}
