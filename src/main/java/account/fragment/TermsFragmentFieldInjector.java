package account.fragment;

import app.data.ReceiptService;
import app.data.SessionManager;

import r4.b_2;

/**
 * The static setters write TermsFragment's package-private repository fields. The values are
 * assigned without null checks.
 */
public abstract class TermsFragmentFieldInjector implements b_2
{
    public static void setSettingsRepository(final TermsFragment termsFragment, final ReceiptService settingsRepository) {
        termsFragment.settingsRepository = settingsRepository;
    }
    
    public static void setTermsRepository(final TermsFragment termsFragment, final SessionManager termsRepository) {
        termsFragment.termsRepository = termsRepository;
    }
}
