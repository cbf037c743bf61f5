/*
 * Static setters that write a LanguageCenter and a SessionManager into the package-private fields
 * of a DeleteUserFragment, each stored as given with no null check.
 */
package account.fragment;

import language.LanguageCenter;

import services.SessionManager;

import dagger.MembersInjector;

public abstract class DeleteUserFragmentFieldInjector implements MembersInjector
{
    public static void setStrings(final DeleteUserFragment deleteUserFragment, final LanguageCenter strings) {
        deleteUserFragment.strings = strings;
    }
    
    public static void setAccountRepository(final DeleteUserFragment deleteUserFragment, final SessionManager accountRepository) {
        deleteUserFragment.accountRepository = accountRepository;
    }
}
