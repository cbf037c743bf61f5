package dk.zalroza.rema1000.app.fragment.delivery;

import fragments.DeliveryPage;
import app.hilt.fragments.ImageZoomFragment;
import app.garvevik.GarveVikItemDetailsFragment;

import android.os.Bundle;
import android.view.View;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.FragmentDeliveryScannerResultBinding;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import services.ContactInfoRepository;

import q6.g;

import product.ProductSelection;

/**
 * Shown after a scan. It marks the item as scanned as soon as its view is created and lets the
 * user undo that.
 */
public class DeliveryScannerResultFragment
    extends HiltDeliverySheetBase
    implements DeliveryPage {

    ContactInfoRepository itemRepository;

    @Override
    protected Class getBindingClass() {
        return FragmentDeliveryScannerResultBinding.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        disposables.e(g.f(((FragmentDeliveryScannerResultBinding) binding).deliveryScannerResultButtonDone)
                .o0(this::onDoneClicked));
        disposables.e(g.f(((FragmentDeliveryScannerResultBinding) binding).deliveryScannerResultButtonScanAgain)
                .o0(this::onScanAgainClicked));

        Bundle args = getSafeArguments();
        Job.Item item = (Job.Item) args.getSerializable("job_item");
        Job job = (Job) args.getSerializable("job");

        // Both the job and item arguments are needed. Without them, only the done and scan again
        // buttons work.
        if (item != null && job != null) {
            ((FragmentDeliveryScannerResultBinding) binding).deliveryScannerResultItemBadge
                    .setAmount(item.getAmount(), false);

            disposables.e(((FragmentDeliveryScannerResultBinding) binding).deliveryScannerResultItemCell
                    .bindItem(item)
                    .subscribe());

            // The item is marked scanned on display, with no confirm step. Undo reverses it.
            disposables.e(itemRepository
                    .setItemScanned(job, item, true)
                    .subscribe());

            disposables.e(((FragmentDeliveryScannerResultBinding) binding).deliveryScannerResultItemCell
                    .observeItemClicks()
                    .o0(this::openItemDetail));
            disposables.e(((FragmentDeliveryScannerResultBinding) binding).deliveryScannerResultItemCell
                    .observeImageClicks()
                    .o0(this::openProductDetail));

            disposables.e(g.f(((FragmentDeliveryScannerResultBinding) binding).deliveryScannerResultButtonUndo)
                    .o0(data -> onUndoClicked(job, item, data)));

            // The quantity notice is only relevant for more than one piece
            if (item.getAmount() <= 1) {
                ((FragmentDeliveryScannerResultBinding) binding).deliveryScannerResultQuantityNotice
                        .setVisibility(View.GONE);
            }
        }
    }

    /**
     * Done returns to the delivery fragment, further back than scan again, which only pops to the
     * section.
     */
    private void openHome() {
        if (host != null) {
            host.getNavigator2()
                    .popBackTo(DeliveryFragment.class);
        }
    }

    /**
     * Pops only once clearing the scanned flag completes.
     */
    private void removeItem(Job job, Job.Item item) {
        disposables.e(itemRepository.setItemScanned(job, item, false)
                .subscribe(this::popToSection));
    }

    private void onDoneClicked(m7.t_2 ev) {
        openHome();
    }

    private void onScanAgainClicked(m7.t_2 click) {
        popToSection();
    }

    private void onUndoClicked(Job job, Job.Item item, m7.t_2 click) {
        removeItem(job, item);
    }

    /**
     * Details open read-only, with controls and favourite turned off.
     */
    private void openItemDetail(int itemId) {
        if (host != null) {
            host.getNavigator2()
                    .push(GarveVikItemDetailsFragment.class)
                    .bundle()
                    .putInt("item_id", itemId)
                    .putBoolean("enable_controls", false)
                    .putBoolean("enable_favourite", false);
        }
    }

    private void openProductDetail(ProductSelection selection) {
        if (host != null) {
            host.getNavigator2()
                    .push(ImageZoomFragment.class)
                    .arguments()
                    .set(ImageZoomFragment.createArguments(selection));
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
