/*
 * Shows the outcome of scanning one job item and marks that item scanned as soon as the view is
 * built. The job and item come from the serialized arguments "job" and "job_item". When both are
 * present, the item cell, count badge and quantity notice are filled, and the cell's info and
 * image taps open item details or a zoomed image. Undo clears the scanned flag and returns to the
 * section once that call completes. Scan again returns to the section at once, and done pops back
 * to DeliveryFragment through the host navigator. Every subscription is collected in disposables.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.hilt.fragments.ImageZoomFragment;
import app.garvevik.GarveVikItemDetailsFragment;

import android.os.Bundle;
import android.view.View;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.FragmentDeliveryScannerResultBinding;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import repository.ContactInfoRepository;

import com.jakewharton.rxbinding3.view.RxView;

import app.images.ImageZoomParams;
import kotlin.Unit;

public class DeliveryScannerResultFragment
    extends HiltDeliverySheetBase {

    ContactInfoRepository itemRepository;

    @Override
    protected Class getBindingClass() {
        return FragmentDeliveryScannerResultBinding.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        disposables.add(RxView.clicks(((FragmentDeliveryScannerResultBinding) binding).deliveryScannerResultButtonDone)
                .subscribe(this::onDoneClicked));
        disposables.add(RxView.clicks(((FragmentDeliveryScannerResultBinding) binding).deliveryScannerResultButtonScanAgain)
                .subscribe(this::onScanAgainClicked));

        Bundle args = getSafeArguments();
        Job.Item item = (Job.Item) args.getSerializable("job_item");
        Job job = (Job) args.getSerializable("job");

        // If either argument is missing, only done and scan again are wired: nothing is marked
        // scanned, the cell stays unbound and undo has no listener.
        if (item != null && job != null) {
            ((FragmentDeliveryScannerResultBinding) binding).deliveryScannerResultItemBadge
                    .setCountAnimated(item.getAmount(), false);

            disposables.add(((FragmentDeliveryScannerResultBinding) binding).deliveryScannerResultItemCell
                    .bindJobItem(item)
                    .subscribe());

            // Runs on every view creation, so recreating the view marks the same item scanned
            // again; the result of the call is ignored.
            disposables.add(itemRepository
                    .setItemScanned(job, item, true)
                    .subscribe());

            disposables.add(((FragmentDeliveryScannerResultBinding) binding).deliveryScannerResultItemCell
                    .infoClicks()
                    .subscribe(this::openItemDetail));
            disposables.add(((FragmentDeliveryScannerResultBinding) binding).deliveryScannerResultItemCell
                    .imageZoomClicks()
                    .subscribe(this::openProductDetail));

            // The lambda captures this job and item, so undo reverses exactly the scan made above.
            disposables.add(RxView.clicks(((FragmentDeliveryScannerResultBinding) binding).deliveryScannerResultButtonUndo)
                    .subscribe(data -> onUndoClicked(job, item, data)));

            // The quantity notice is only relevant for more than one piece
            if (item.getAmount() <= 1) {
                ((FragmentDeliveryScannerResultBinding) binding).deliveryScannerResultQuantityNotice
                        .setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing without a host; otherwise pops the navigation stack back to DeliveryFragment.
     */
    private void openHome() {
        if (host != null) {
            host.getNavigator2()
                    .createPopToTransition(DeliveryFragment.class);
        }
    }

    private void removeItem(Job job, Job.Item item) {
        // popToSection runs only when clearing the scanned flag completes, so the screen stays
        // open if that call fails.
        disposables.add(itemRepository.setItemScanned(job, item, false)
                .subscribe(this::popToSection));
    }

    private void onDoneClicked(Unit ev) {
        openHome();
    }

    private void onScanAgainClicked(Unit click) {
        popToSection();
    }

    private void onUndoClicked(Job job, Job.Item item, Unit click) {
        removeItem(job, item);
    }

    /**
     * itemId comes from the cell's info clicks; details open read-only, with controls and
     * favourite toggling turned off.
     */
    private void openItemDetail(int itemId) {
        if (host != null) {
            host.getNavigator2()
                    .navigateTo(GarveVikItemDetailsFragment.class)
                    .withInt("item_id", itemId)
                    .withBoolean("enable_controls", false)
                    .withBoolean("enable_favourite", false);
        }
    }

    /**
     * The zoom parameters emitted by the cell are packed into arguments by
     * ImageZoomFragment.createArguments.
     */
    private void openProductDetail(ImageZoomParams selection) {
        if (host != null) {
            host.getNavigator2()
                    .navigateTo(ImageZoomFragment.class)
                    .setArguments(ImageZoomFragment.createArguments(selection));
        }
    }

    @Override
    public boolean isLightTheme() {
        return false;
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.DELIVERY_SCANNER_RESULT;
    }

    @Override
    public VigoTheme.Type getComponentThemeType() {
        return VigoTheme.Type.DELIVERY;
    }
}
