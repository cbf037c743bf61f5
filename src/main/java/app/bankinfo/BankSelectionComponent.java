/*
 * Declares the injection entry point that fills a BankSelectionFragment's dependencies.
 */
package app.bankinfo;

public interface BankSelectionComponent {

    void injectBankSelection(BankSelectionFragment fragment);



}
