/*
 * Scanner screen for one delivery job: each barcode scan is matched against the barcodes of the
 * job's store items, and a match either shows an already-bought panel or, for an unbought item,
 * navigates to DeliveryScannerResultFragment with the job and item. An unmatched barcode is looked
 * up through viewModel, and the lookup result fills a not-on-list panel, or a not-found panel on
 * NotFoundError. Every panel change goes through showContent, which schedules a return to the idle
 * panel after 5 seconds. Meanwhile lastBarcode and a 3 second timer stop the same barcode from
 * being handled twice in a row. The job must arrive in the arguments under "job".
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.resources.ResourceIds;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import dk.zalroza.rema1000.view.theme.ThemedComponent;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.data.database.NotFoundError;
import dk.zalroza.rema1000.databinding.FragmentDeliveryScannerBinding;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;
import dk.zalroza.rema1000.view.scanner.ScannerResult;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import language.LanguageCenter;
import logging.Logger;
import scanner.ScanSession;
import app.screens.SectionFragment;
import services.PushService;

public class DeliveryScannerFragment extends HiltDeliveryFragment implements ThemedComponent {

    /**
     * Set through DeliveryScannerFieldInjector.injectViewModel and used only to look up barcodes
     * that match no item on the job.
     */
    PushService viewModel;

    /**
     * Posts both delayed runnables, and onDestroyView removes them so neither runs after the view
     * is torn down.
     */
    private final Handler handler = new Handler();

    /**
     * Picks the panel showContent displays; NOT_FOUND and NOT_ON_LIST share one group and differ
     * only in header text.
     */
    private enum Content {
        IDLE,
        NOT_FOUND,
        NOT_ON_LIST,
        ALREADY_BOUGHT
    }

    private Job job;
    /**
     * Text of the last barcode handled; a repeat of it is ignored until clearLastBarcodeRunnable
     * sets it back to null.
     */
    private String lastBarcode;

    /**
     * Kept as fields so removeCallbacks can cancel the exact instances that were posted.
     */
    private final Runnable idleRunnable = () -> showIdle();
    private final Runnable clearLastBarcodeRunnable = () -> clearLastBarcode();

    private void showIdle() {
        showContent(Content.IDLE, null, true);
    }

    private void clearLastBarcode() {
        lastBarcode = null;
    }

    @Override
    protected Class getBindingClass() {
        return FragmentDeliveryScannerBinding.class;
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.DELIVERY_SCANNER;
    }

    @Override
    public boolean isLightTheme() {
        return false;
    }

    @Override
    public VigoTheme.Type getComponentThemeType() {
        return VigoTheme.Type.DELIVERY;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(idleRunnable);
        handler.removeCallbacks(clearLastBarcodeRunnable);

        super.onDestroyView();
    }

    @Override
    public void markActive() {
        super.markActive();
        releaseScanner();
    }

    @Override
    protected ScanSession createScannerHandler() {
        return ((FragmentDeliveryScannerBinding) binding).deliveryScanner;
    }

    @Override
    protected int getFrameHeight() {
        // Measured from the content background view, so it reads 0 until that view has been laid
        // out.
        return ((FragmentDeliveryScannerBinding) binding).deliveryScannerContentBackground.getHeight();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((FragmentDeliveryScannerBinding) binding).deliveryScannerNotFoundGroup.setVisibility(View.GONE);

        job = (Job) getSafeArguments().getSerializable("job");
        // With no job there is nothing to match scans against, so the error is logged and the
        // screen leaves its section.
        if (job == null) {
            Logger.e("Job was null");
            popToSection();
        } else {
            // No animation here, so the screen opens already in its idle state.
            showContent(Content.IDLE, null, false);
        }
    }

    @Override
    protected void onScanned(ScannerResult result) {
        // Results in other formats are ignored entirely, and the scanner is not reset for them.
        if (result.getFormat() == ScannerResult.Format.BARCODE) {
            final String barcode = result.getText();

            // A repeat only schedules another clear, and each call posts a further
            // clearLastBarcodeRunnable, so the earliest pending post clears lastBarcode. Example:
            // A is scanned at 0 s and again at 2 s; A is accepted again from 3 s.
            if (TextUtils.equals(barcode, lastBarcode)) {
                resetScannerAfterDelay();
                return;
            }

            // Recorded before the lookup, so both matched and unmatched barcodes are suppressed on
            // repeat.
            lastBarcode = barcode;

            Job.Item foundItem = findItemByBarcode(barcode);

            // Scanned barcode is a barcode registered to an item on the list
            if (foundItem != null) {
                if (foundItem.isBought()) {
                    // The scanned item has already been bought
                    showContent(Content.ALREADY_BOUGHT, foundItem.getName(), true);
                    resetScannerAfterDelay();

                } else {
                    // The item is unbought
                    SectionFragment.SectionHost host = this.host;
                    // Navigation depends on the host; with no host the scan has no visible effect,
                    // and this branch never calls resetScannerAfterDelay.
                    if (host != null) {
                        host.getNavigator2().navigateTo(DeliveryScannerResultFragment.class)
                                .withJob(job)
                                .withJobItem(foundItem);
                    }
                }

            } else {
                // The item scanned is not on the list - but it might be a virtual store item. Let's display that.
                disposables.add(viewModel.getItemByBarcode(barcode).subscribe(
                        garveVikItem -> showNotOnList(garveVikItem),
                        throwable -> onLookupError(barcode, throwable)
                ));

                // Runs as soon as the lookup is subscribed, not when it finishes; the panel
                // appears only once the result arrives.
                resetScannerAfterDelay();
            }
        }
    }

    private void onLookupError(String barcode, Throwable throwable) {
        // Only NotFoundError shows a panel, with the raw barcode as subtext; any other failure
        // goes to reportError and the current panel stays.
        if (throwable instanceof NotFoundError) {
            showContent(Content.NOT_FOUND, barcode, true);

        } else {
            reportError(throwable);
        }
    }

    /**
     * Returns the first job item, in list order, whose store item lists exactly this barcode;
     * items without a store item are skipped, and null means no match.
     */
    private Job.Item findItemByBarcode(final String barcode) {
        for (Job.Item item : job.getItems()) {
            GarveVikItem garveVikItem = item.getStoreItem();

            if (garveVikItem != null) {
                for (String itemBarcode : garveVikItem.getBarcodes()) {
                    if (itemBarcode.equals(barcode)) {
                        return item;
                    }
                }
            }
        }

        return null;
    }

    private void showNotOnList(GarveVikItem garveVikItem) {
        showContent(Content.NOT_ON_LIST, garveVikItem.getName(), true);
    }

    /**
     * releaseScanner runs first, then lastBarcode is cleared 3000 ms later.
     */
    private void resetScannerAfterDelay() {
        releaseScanner();

        // The same barcode is ignored until this delay has passed
        handler.postDelayed(clearLastBarcodeRunnable, 3 * 1000);
    }

    private void showContent(Content content, String payload, boolean animate) {
        // Handler callbacks and lookup results can arrive after the view is gone, and without a
        // binding nothing changes.
        if (!hasBinding()) return;

        // Cancelling the pending return to idle gives each new panel a full 5 seconds: NOT_FOUND
        // at 0 s followed by ALREADY_BOUGHT at 4 s stays until 9 s.
        handler.removeCallbacks(idleRunnable);

        // IDLE needs no text; the other cases fill in the views of the group about to be shown.
        switch (content) {
            case NOT_FOUND:
                ((FragmentDeliveryScannerBinding) binding).deliveryScannerNotFoundSubtext.setText(payload);
                ((FragmentDeliveryScannerBinding) binding).deliveryScannerNotFoundHeader.setText(LanguageCenter.getInstance().getString(ResourceIds.notFoundTitle, ResourceIds.notFoundMessage));
                break;

            case NOT_ON_LIST:
                ((FragmentDeliveryScannerBinding) binding).deliveryScannerNotFoundSubtext.setText(payload);
                ((FragmentDeliveryScannerBinding) binding).deliveryScannerNotFoundHeader.setText(LanguageCenter.getInstance().getString(ResourceIds.notOnListTitle, ResourceIds.notOnListMessage));
                break;

            case ALREADY_BOUGHT:
                ((FragmentDeliveryScannerBinding) binding).deliveryScannerAlreadyBoughtItemName.setText(payload);
                break;
        }

        // Clones the current constraints and changes only the three group visibilities, so exactly
        // one group is visible after applyTo.
        ConstraintLayout root = (ConstraintLayout) getContentView();
        ConstraintSet set = new ConstraintSet();
        set.clone(root);
        set.setVisibility(((FragmentDeliveryScannerBinding) binding).deliveryScannerIdleGroup.getId(), content == Content.IDLE ? View.VISIBLE : View.GONE);
        set.setVisibility(((FragmentDeliveryScannerBinding) binding).deliveryScannerNotFoundGroup.getId(), (content == Content.NOT_FOUND || content == Content.NOT_ON_LIST) ? View.VISIBLE : View.GONE);
        set.setVisibility(((FragmentDeliveryScannerBinding) binding).deliveryScannerAlreadyBoughtGroup.getId(), content == Content.ALREADY_BOUGHT ? View.VISIBLE : View.GONE);

        if (animate) {
            // Must come before applyTo for the visibility change to be animated.
            TransitionManager.beginDelayedTransition(root);
        }

        set.applyTo(root);

        // IDLE schedules nothing, so the idle panel stays until the next scan result.
        if (content != Content.IDLE) {
            handler.postDelayed(idleRunnable, 5000);
        }
    }
}
