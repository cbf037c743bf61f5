/*
 * Scans a delivery payment receipt barcode and returns it to the caller. onScanned drops
 * non-barcode results. It also drops any code PaymentControlImpl cannot parse during the first two
 * seconds after the first barcode is seen. An accepted code goes into an Intent under "barcode"
 * and is passed to setResultAndPop with RESULT_OK. onViewCreated formats the support button text
 * and routes its clicks to supportLauncher, which ReceiptScannerFragmentModule assigns during
 * injection.
 */
package payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import support.SupportLauncher;
import scanner.ScanSession;
import app.bratetix.PaymentControlImpl;
import app.text.BitFactory;
import app.text.SpanFactory;
import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.FragmentDeliveryPaymentReceiptScannerBinding;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.view.scanner.RoundedRectangleScannerView;
import dk.zalroza.rema1000.view.scanner.ScannerResult;
import dk.zalroza.rema1000.view.theme.VigoTheme;
import finders.FinderFactory;
import kotlin.Unit;
import markup.MarkupFormatter;
import com.jakewharton.rxbinding3.view.RxView;

public class ReceiptScannerFragment extends HiltInjectableFragment implements SupportSection {
    public ReceiptScannerFragment() {
        minScanSeconds = 2.0;
    }

    /**
     * Package-private so ReceiptScannerFragmentModule.setSupportLauncher can assign it; onEvent
     * uses it, so it must be set before the support button is clicked.
     */
    SupportLauncher supportLauncher;

    /**
     * Zero means no barcode has been seen yet; the field is set once, on the first barcode result,
     * and never reset.
     */
    private long scanStartTimeMillis;

    /**
     * Set to 2.0 in the constructor: the window after the first barcode during which unparseable
     * codes are rejected.
     */
    private final double minScanSeconds;

    /**
     * A code counts as valid when PaymentControlImpl.parseReceiptBarcode returns non-null.
     */
    private boolean isValidBarcode(String code) {
        return PaymentControlImpl.parseReceiptBarcode(code) != null;
    }

    private void onEvent(Unit ignored) {
        supportLauncher.openSupport(this);
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.DELIVERY_PAYMENT_RECEIPT_SCANNER;
    }

    @Override
    protected ScanSession createScannerHandler() {
        // The scanner view from the binding serves as the scan session.
        return ((FragmentDeliveryPaymentReceiptScannerBinding) binding).deliveryPaymentReceiptScanner;
    }

    @Override
    protected int getFrameHeight() {
        return ((FragmentDeliveryPaymentReceiptScannerBinding) binding).deliveryPaymentReceiptScannerContentBackground.getHeight();
    }

    @Override
    protected void onScanned(ScannerResult scannerResult) {
        // Non-barcode results are released and dropped before the timer is touched, so they never
        // start the two-second window.
        if (scannerResult.getFormat() != ScannerResult.Format.BARCODE) {
            releaseScanner();

            return;
        }
        String barcode = scannerResult.getText();
        if(this.scanStartTimeMillis == 0L)
            this.scanStartTimeMillis = System.currentTimeMillis();
        // Elapsed seconds since the first barcode; for example, a read 2500 ms later gives 2.5.
        double scanSeconds = (System.currentTimeMillis() - this.scanStartTimeMillis) / 1000D;

        // Unrecognised barcodes are ignored until the scanner has run for minScanSeconds.
        if (!isValidBarcode(barcode) && scanSeconds < this.minScanSeconds) {
            // Example: an unparseable code read 1.2 s after the first barcode is released, while
            // the same code at 2.5 s falls through and is returned. A parseable code is returned
            // at once.
            releaseScanner();

            return;
        }
        // The scanned text travels in the "barcode" extra of the RESULT_OK result.
        Intent intent = new Intent();
        intent.putExtra("barcode", barcode);
        setResultAndPop(Activity.RESULT_OK, intent);
    }

    @Override
    public SupportSection.Name getSectionName() {
        return SupportSection.Name.DELIVERY_JOB_DETAILS;
    }

    @Override
    public int getSectionIndex() {
        return 2;
    }

    @Override
    public VigoTheme.Type getComponentThemeType() {
        return VigoTheme.Type.DELIVERY;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Support button text is rendered with bold spans wherever the bold finder matches.
        MarkupFormatter.create()
                .addSchematic(SpanFactory.createBuilder()
                .addFinder(FinderFactory.boldFinder())
                .addBit(BitFactory.bold()))
                .applyToTextView(((FragmentDeliveryPaymentReceiptScannerBinding) binding).deliveryPaymentReceiptScannerButtonSupport);
        ((FragmentDeliveryPaymentReceiptScannerBinding) binding).deliveryPaymentReceiptScanner.setFormFactor(RoundedRectangleScannerView.ViewFinderView.FormFactor.HORIZONTAL);

        // Each click on the support button opens support through onEvent; the subscription is kept
        // in disposables.
        disposables.add(RxView.clicks(((FragmentDeliveryPaymentReceiptScannerBinding) binding).deliveryPaymentReceiptScannerButtonSupport).subscribe((click) -> {
            onEvent(click);
        }));
    }

    @Override
    public boolean isNavigable() {
        return false;
    }

    @Override
    protected Class getBindingClass() {
        return FragmentDeliveryPaymentReceiptScannerBinding.class;
    }
}
