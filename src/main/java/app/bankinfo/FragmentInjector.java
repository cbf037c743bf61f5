package app.bankinfo;

import injection.FieldInjector;

import language.LanguageCenter;

public abstract class FragmentInjector implements FieldInjector {

    /**
     * Assigns the given LanguageCenter to the fragment's languageCenter field, unchecked.
     */
    public static void injectNavigator(BankInfoVerifiedFragment fragment, LanguageCenter stringResolver) {
        fragment.languageCenter = stringResolver;
    }

}
