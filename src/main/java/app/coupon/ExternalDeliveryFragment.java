/*
 * Shows a confirmation screen for an externally delivered order and lets the user either accept
 * the offered slot or pick another time. createArguments turns a Job's delivery extension into
 * bundle entries (one date plus a from and a to time), and onViewCreated reads them back with the
 * order id, builds the button title and wires two click streams. Accepting sends those same values
 * to updateExternalDelivery, with progress shown while it runs and order details opened on
 * success. Choosing another time pops this screen and opens the order editor. Every Rx
 * subscription is added to the inherited disposables collection.
 */
package app.coupon;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import app.resources.Fonts;
import app.resources.Strings;
import app.screens.BaseBlurFragment;
import app.text.BitFactory;
import app.text.SpanFactory;
import dk.zalroza.rema1000.databinding.ContextOrderExternalDeliveryBinding;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobDate;
import finders.FinderFactory;
import kotlin.Unit;
import language.LanguageCenter;
import markup.MarkupFormatter;
import io.reactivex.disposables.Disposable;
import repository.ContactInfoRepository;
import clicks.ViewClicks;

import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ExternalDeliveryFragment extends HiltExternalDeliveryFragment {
    /**
     * Supplies updateExternalDelivery, which updateDelivery calls on the accept click, so it must
     * be set before that click.
     */
    ContactInfoRepository orderRepository;
    /**
     * Resolves the title template in onViewCreated, so it must be set before the view is created.
     */
    LanguageCenter stringResolver;

    /**
     * A null extension or a null or empty date list returns an empty bundle. The order id is never
     * written here, so the caller must add it under order_id.
     */
    public static Bundle createArguments(Job job) {
        Bundle args = new Bundle();
        Job.Delivery.Extension extension = job.getExtension();
        if (!(extension == null || extension.getDates() == null || extension.getDates().isEmpty())) {
            // Only the first JobDate is used, whatever other dates the extension holds.
            JobDate jobDate = extension.getDates().get(0);
            LocalDate date = jobDate.getDate();
            List<String> intervalsFromTimes = jobDate.getIntervalsFromTimes();
            List<String> intervalsToTimes = jobDate.getIntervalsToTimes();
            // Takes the last entry of each interval list, so from-list [08:00, 10:00] and to-list
            // [10:00, 12:00] give 10:00 and 12:00. An empty list would throw
            // IndexOutOfBoundsException.
            String timeFrom = intervalsFromTimes.get(intervalsFromTimes.size() - 1);
            String timeTo = intervalsToTimes.get(intervalsToTimes.size() - 1);
            args.putSerializable("arg_external_delivery_date", date);
            args.putString("arg_external_delivery_time_from", timeFrom);
            args.putString("arg_external_delivery_time_to", timeTo);
        }
        return args;
    }

    /**
     * Both progress helpers ignore their argument; it exists only to match the doOnSubscribe and
     * doOnError callback shapes used in updateDelivery.
     */
    private void showProgress(Disposable disposable) {
        ((ContextOrderExternalDeliveryBinding) this.contentBinding).externalDeliveryProgressView.setProgressVisible(true);
    }

    private void hideProgress(Throwable throwable) {
        ((ContextOrderExternalDeliveryBinding) this.contentBinding).externalDeliveryProgressView.setProgressVisible(false);
    }

    /**
     * Runs only after a successful update. The section is popped first, then order details is
     * opened with clear-top. No navigation happens when host is null.
     */
    private void navigateToOrder(int orderId) {
        popToSection();
        BaseBlurFragment.FragmentListener fragmentListener = (BaseBlurFragment.FragmentListener) this.host;
        if (fragmentListener != null) {
            fragmentListener.getNavigator2().navigateTo(OrderDetailsFragment.class).enableClearTop().enableAddToBackStack().withInt("order_id", orderId);
        }
    }

    @Override
    protected Class<ContextOrderExternalDeliveryBinding> getContentClass() {
        return ContextOrderExternalDeliveryBinding.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyEndMargin(((ContextOrderExternalDeliveryBinding) this.contentBinding).externalDeliveryTitle);
        ((ContextOrderExternalDeliveryBinding) this.contentBinding).externalDeliveryProgressView.bindLifecycle(getViewLifecycleOwner());
        ((ContextOrderExternalDeliveryBinding) this.contentBinding).externalDeliveryProgressView.setProgressVisible(false);
        // Bundle.getInt returns 0 when order_id is absent, and that 0 would then reach both click
        // handlers.
        Bundle args = getSafeArguments();
        int orderId = args.getInt("order_id");
        LocalDate date = (LocalDate) args.getSerializable("arg_external_delivery_date");
        // Prints the full weekday name, then day/month without zero padding, using the formatter's
        // default locale.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("EEEE d/M");
        Object[] formatArgs = new Object[3];
        formatArgs[0] = formatter.print(date);
        String fromTime = args.getString("arg_external_delivery_time_from");
        formatArgs[1] = fromTime;
        String toTime = args.getString("arg_external_delivery_time_to");
        formatArgs[2] = toTime;
        // The [datetime] token becomes "weekday d/M, kl. from - to". For example, times 10:00 and
        // 12:00 give a tail of "kl. 10:00 - 12:00".
        String buttonTitleText = this.stringResolver.getText(Strings.updateDeliveryTitle, Strings.updateDeliveryTitleDefault).replace("[datetime]", String.format("%s, kl. %s - %s", formatArgs));
        Typeface tallBlockTypeface = getThemeFont(Fonts.tallBlock);
        // The title is applied to the button only when the theme resolves the tall-block font;
        // otherwise the built string is dropped.
        if (tallBlockTypeface != null) {
            MarkupFormatter.create().addSchematic(SpanFactory.createBuilder().addFinder(FinderFactory.boldFinder()).addBit(BitFactory.typeface(tallBlockTypeface))).applyToText(buttonTitleText, ((ContextOrderExternalDeliveryBinding) this.contentBinding).externalDeliveryButtonUpdateDelivery);
        }
        // Both handlers capture the values read above, so every click sends the slot from the
        // original arguments.
        disposables.add(ViewClicks.clicks(((ContextOrderExternalDeliveryBinding) this.contentBinding).externalDeliveryButtonUpdateDelivery).subscribe(unit -> updateDelivery(orderId, date, fromTime, toTime, unit)));
        disposables.add(ViewClicks.clicks(((ContextOrderExternalDeliveryBinding) this.contentBinding).externalDeliveryButtonDeliveryTime).subscribe(unit -> onTimeSelected(orderId, unit)));
    }

    private void updateDelivery(int orderId, LocalDate date, String timeFrom, String timeTo, Unit unit) {
        // doOnError hides the progress before the error consumer passes the throwable to
        // handleError. On completion, navigateToOrder receives the same order id.
        disposables.add(this.orderRepository.updateExternalDelivery(orderId, date, timeFrom, timeTo).doOnSubscribe(disposable -> showProgress(disposable)).doOnError(throwable -> hideProgress(throwable)).subscribe(() -> navigateToOrder(orderId), throwable -> handleError(throwable)));
    }

    /**
     * The click's Unit value is ignored; only the order id is passed on.
     */
    private void onTimeSelected(int orderId, Unit unit) {
        openOrderScreen(orderId);
    }

    private void openOrderScreen(int orderId) {
        // This screen is popped before the editor is pushed. The editor is added to the back stack
        // without clear-top, unlike navigateToOrder.
        BaseBlurFragment.FragmentListener fragmentListener = (BaseBlurFragment.FragmentListener) this.host;
        if (fragmentListener != null) {
            fragmentListener.getNavigator2().popToPrevious();
            ((BaseBlurFragment.FragmentListener) this.host).getNavigator2().navigateTo(OrderEditFragment.class).enableAddToBackStack().withInt("order_id", orderId);
        }
    }
}
