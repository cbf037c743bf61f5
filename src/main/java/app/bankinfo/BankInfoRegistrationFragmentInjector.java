/*
 * Injection hook that BankInfoHiltBaseFragment casts its component to, once per fragment.
 */
package app.bankinfo;

public interface BankInfoRegistrationFragmentInjector {
    void inject(BankInfoRegistrationFragment fragment);
}
