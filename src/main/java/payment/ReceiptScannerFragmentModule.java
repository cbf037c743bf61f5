package payment;

import support.SupportLauncher;
import dagger.MembersInjector;

/**
 * Assigns the package-private presenter field, so it must stay in package payment.
 */
public abstract class ReceiptScannerFragmentModule implements MembersInjector {
    public static void setPresenter(ReceiptScannerFragment instance, SupportLauncher presenter) {
        instance.presenter = presenter;
    }
}
