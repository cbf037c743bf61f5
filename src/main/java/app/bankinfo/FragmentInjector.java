/*
 * Static setter that assigns the language center straight into a BankInfoVerifiedFragment's field.
 */
package app.bankinfo;

import dagger.MembersInjector;

import language.LanguageCenter;

public abstract class FragmentInjector implements MembersInjector {

    public static void injectLanguageCenter(BankInfoVerifiedFragment fragment, LanguageCenter languageCenter) {
        fragment.languageCenter = languageCenter;
    }

}
