/*
 * Static setters that write a ReceiptService and a SessionManager into the package-private fields
 * settingsRepository and termsRepository of a TermsFragment, each stored as given.
 */
package account.fragment;

import services.ReceiptService;
import services.SessionManager;

import dagger.MembersInjector;

public abstract class TermsFragmentFieldInjector implements MembersInjector
{
    public static void setSettingsRepository(final TermsFragment termsFragment, final ReceiptService settingsRepository) {
        termsFragment.settingsRepository = settingsRepository;
    }
    
    public static void setTermsRepository(final TermsFragment termsFragment, final SessionManager termsRepository) {
        termsFragment.termsRepository = termsRepository;
    }
}
