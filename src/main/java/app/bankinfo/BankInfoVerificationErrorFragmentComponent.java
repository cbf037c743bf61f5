/*
 * Injection method that takes a BankInfoVerificationErrorFragment whose fields are to be filled.
 */
package app.bankinfo;

public interface BankInfoVerificationErrorFragmentComponent {
    void injectVerificationErrorFragment(BankInfoVerificationErrorFragment fragment);
}
