package payment;

import support.SupportLauncher;

/**
 * Assigns the package-private presenter field, so it must stay in package payment.
 */
public abstract class ReceiptScannerFragmentModule implements r4.b_2 {
    public static void setPresenter(ReceiptScannerFragment instance, SupportLauncher presenter) {
        instance.presenter = presenter;
    }
}
