/*
 * Declares one method that injects dependencies into a ReceiptScannerFragment.
 */
package payment;

public interface ReceiptScannerFragmentInjector {
    void inject(ReceiptScannerFragment fragment);
}
