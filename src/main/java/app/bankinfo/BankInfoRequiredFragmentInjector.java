/*
 * Injection hook that RequiredInfoHiltBaseFragment casts its component to, for a
 * BankInfoRequiredFragment.
 */
package app.bankinfo;

public interface BankInfoRequiredFragmentInjector {
    void inject(BankInfoRequiredFragment fragment);
}
