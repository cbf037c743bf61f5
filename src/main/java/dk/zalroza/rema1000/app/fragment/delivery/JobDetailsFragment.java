/*
 * Shows one job, passed in the fragment arguments under "job", as a context card. It shows the
 * street, postal code and city, the time, an icon tinted by delivery kind, the day, the bag count
 * and the price. Pressing the open button pops back to the section and navigates to
 * DeliveryFragment with that job.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.resources.AppResources;
import app.resources.ColorRes;
import res.PluralIds;
import app.resources.ResourceIds2;

import app.screens.SectionFragment;

import strings.StringProvider;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.DateTimeUtils;

import dk.zalroza.rema1000.databinding.ContextDeliveryAvailableJobBinding;
import dk.zalroza.rema1000.model.job.Job;

import kotlin.Unit;

import repository.ContactInfoRepository;

import clicks.ViewClicks;

public class JobDetailsFragment extends HiltBaseFragmentOne {
    /**
     * Null until bindJob finishes, which keeps openJobScreen from navigating before a job is
     * shown.
     */
    private Job currentJob;
    private ColorStateList immediateTint;
    private ColorStateList scheduledTint;
    /**
     * Package-private so JobDetailsPresenterInjector can assign it directly.
     */
    ContactInfoRepository jobRepository;

    private void openJobScreen() {
        // Does nothing when no job is bound or no host is attached.
        if (currentJob != null && host != null) {
            popToSection();
            host.getNavigator2().navigateTo(DeliveryFragment.class).withJob(currentJob);
        }
    }

    private void bindJob(Job job) {
        Job.Address address = job.getAddress();
        ((ContextDeliveryAvailableJobBinding) contentBinding).jobDetailsAddress1.setText(address.getStreet());

        // The second address line is set only when both parts exist, for example postal code 1234
        // and city Town give "1234 Town"; otherwise it keeps its previous text.
        if (address.getPostalCode() != null && address.getCity() != null) {
            ((ContextDeliveryAvailableJobBinding) contentBinding).jobDetailsAddress2.setText(String.format(
                    "%s %s",
                    address.getPostalCode(),
                    address.getCity())
            );
        }

        ((ContextDeliveryAvailableJobBinding) contentBinding).jobDetailsTime.setText(DateTimeUtils.getJobTitle(job));

        // Immediate jobs get the immediate icon and tint, and all others the scheduled ones; both
        // tints must already be built.
        if (job.isImmediateDelivery()) {
            ((ContextDeliveryAvailableJobBinding) contentBinding).jobDetailsTimeIcon.setImageResource(AppResources.immediateIcon);
            ((ContextDeliveryAvailableJobBinding) contentBinding).jobDetailsTimeIcon.setImageTintList(immediateTint);
        } else {
            ((ContextDeliveryAvailableJobBinding) contentBinding).jobDetailsTimeIcon.setImageResource(AppResources.scheduledIcon);
            ((ContextDeliveryAvailableJobBinding) contentBinding).jobDetailsTimeIcon.setImageTintList(scheduledTint);
        }

        ((ContextDeliveryAvailableJobBinding) contentBinding).jobDetailsDate.setText(DateTimeUtils.formatDayLabel(job.getDateTimeFrom(), true));
        ((ContextDeliveryAvailableJobBinding) contentBinding).jobDetailsBags.setText(String.format(
                StringProvider.getInstance().get(ResourceIds2.bagsFormat, ResourceIds2.bagsFormatDefault),
                job.getAmountOfBags(),
                getResources().getQuantityString(PluralIds.bagsPlural, job.getAmountOfBags())
        ));
        ((ContextDeliveryAvailableJobBinding) contentBinding).jobDetailsPrice.setText(String.format(
                StringProvider.getInstance().get(ResourceIds2.priceFormat, ResourceIds2.priceFormatDefault),
                job.getDeliveryCost()
        ));
        // Assigned only after every view is filled.
        currentJob = job;
        animateLayoutChange();
        onRefresh2();
    }

    private void onCloseClicked(Unit given) {
        openJobScreen();
    }

    @Override
    protected boolean shouldSkipBlurFade() {
        return true;
    }

    @Override
    protected Class<ContextDeliveryAvailableJobBinding> getContentClass() {
        return ContextDeliveryAvailableJobBinding.class;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        applyEndMargin(((ContextDeliveryAvailableJobBinding) contentBinding).jobDetailsAddress1);

        // Built before bindJob runs below, which reads them when it picks the time icon.
        immediateTint = ColorStateList.valueOf(getColor(ColorRes.immediateTint));
        scheduledTint = ColorStateList.valueOf(getColor(ColorRes.scheduledTint));

        // With no "job" argument nothing is bound, so the views keep their layout values and the
        // open button does nothing.
        Job job = (Job) getSafeArguments().getSerializable("job");
        if (job != null) {
            bindJob(job);
        }

        // Kept in disposables with the fragment's other subscriptions; each click on the open
        // button runs openJobScreen.
        disposables.add(ViewClicks.clicks(((ContextDeliveryAvailableJobBinding) contentBinding).jobDetailsBtnOpen)
                .subscribe(this::onCloseClicked));
    }
}
