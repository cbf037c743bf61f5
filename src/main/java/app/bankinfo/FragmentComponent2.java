/*
 * Declares the injection method that fills a BankInfoVerifiedFragment's dependencies.
 */
package app.bankinfo;

public interface FragmentComponent2 {

    void injectFragment(BankInfoVerifiedFragment fragment);


}
