/*
 * Hook that BankInfoHiltGenericFragment casts its component to. It injects a
 * BankInfoVerificationFragment.
 */
package app.bankinfo;

public interface BankInfoVerifiedFragmentInjector {
    void inject(BankInfoVerificationFragment fragment);
}
