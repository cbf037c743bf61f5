package payment;

import support.SupportLauncher;
import dagger.MembersInjector;

/**
 * Assigns the package-private supportLauncher field, so it must stay in package payment.
 */
public abstract class ReceiptScannerFragmentModule implements MembersInjector {
    public static void setSupportLauncher(ReceiptScannerFragment instance, SupportLauncher supportLauncher) {
        instance.supportLauncher = supportLauncher;
    }
}
