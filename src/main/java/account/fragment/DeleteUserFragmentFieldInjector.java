package account.fragment;

import app.language.LanguageCenter;

import app.data.SessionManager;

import r4.b_2;

/**
 * The static setters write DeleteUserFragment's package-private fields directly. The values are
 * stored unchecked.
 */
public abstract class DeleteUserFragmentFieldInjector implements b_2
{
    public static void setStrings(final DeleteUserFragment deleteUserFragment, final LanguageCenter strings) {
        deleteUserFragment.strings = strings;
    }
    
    public static void setAccountRepository(final DeleteUserFragment deleteUserFragment, final SessionManager accountRepository) {
        deleteUserFragment.accountRepository = accountRepository;
    }
}
