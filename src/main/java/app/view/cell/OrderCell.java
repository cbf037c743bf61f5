/*
 * Renders one Job as a list cell: title, a localized status label, a colored status indicator,
 * date and time, order type, and SMS and call buttons for the deliverer. The constructor inflates
 * the layout and fills the static time formats and the status label map. It fills them only when
 * they are still null, and this depends on stringResolver having been injected by the superclass
 * constructor. bindJob chooses label and color by job type and status. The click methods expose
 * Observables for the whole cell and for both buttons.
 */
package app.view.cell;

import app.resources.AppResources;
import app.resources.ColorIds;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ResourceIds2;
import app.resources.ThemeAttrs;

import io.reactivex.Observable;

import language.LanguageCenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import app.util2.DateTimeUtils;
import app.util2.IntentLauncher;

import dk.zalroza.rema1000.databinding.CellOrderBinding;
import dk.zalroza.rema1000.model.job.Job;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import view.ThemedResources;

import clicks.ViewClicks;

public class OrderCell extends ComponentLinearLayout implements ThemedResources {
    /**
     * Set through OrderCellInjector during ComponentLinearLayout's constructor. It must be
     * non-null before the constructor below builds statusLabels.
     */
    @Inject
    LanguageCenter stringResolver;

    /**
     * These statics are shared by all cells and are loaded from the Context of the first cell
     * constructed; later cells reuse them without reloading.
     */
    private static String immediateTimeFormat;
    private static String timeRangeFormat;
    /**
     * Maps each Job.Status to a label that stringResolver resolves from an entry of the key array
     * and the matching entry of the value array.
     */
    private static Map<Job.Status, String> statusLabels;

    private final CellOrderBinding binding;

    public OrderCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must be inflated into this view before CellOrderBinding.bind, which binds to
        // the child views of this.
        inflate(context, LayoutIds.orderCell, this);
        binding = CellOrderBinding.bind(this);
        setBackground(getDrawable2(AppResources.cellBackground));
        setGravity(Gravity.CENTER_VERTICAL);

        if (timeRangeFormat == null)
            timeRangeFormat = context.getString(ResourceIds2.timeRangeFormatId);
        if (immediateTimeFormat == null)
            immediateTimeFormat = context.getString(ResourceIds2.immediateFormatId);

        // Both string arrays need at least as many entries as Job.Status has values, or the
        // ordinal lookup throws ArrayIndexOutOfBoundsException.
        if (statusLabels == null) {
            String[] defaults = context.getResources().getStringArray(ThemeAttrs.statusValues);
            String[] namespaces = context.getResources().getStringArray(ThemeAttrs.statusKeys);
            statusLabels = new HashMap<>();

            // Both arrays are indexed by the status ordinal.
            for (Job.Status status : Job.Status.values()) {
                statusLabels.put(status, stringResolver.resolvePair(
                    namespaces[status.ordinal()],
                    defaults[status.ordinal()]));
            }
        }
    }

    public OrderCell(Context context) {
        this(context, null, 0);
    }

    public void bindJob(Job job) {
        binding.cellTitle.setText(job.getName());
        String statusLabel;
        // Stays 0, a fully transparent color, when no case below matches, for example a DELIVERY
        // status that is not listed.
        int indicatorColor = 0;
        final Job.Type type = job.getType();
        final Job.Status status = job.getStatus();
        // The map label is the starting value. COLLECT jobs replace it only when their collect
        // status is one of the four listed cases; otherwise the Job.Status label stays.
        statusLabel = statusLabels.get(status);

        switch (type) {
            case DELIVERY:
                // Replaces the "[name]" placeholder with the deliverer's first name; the label is
                // left unchanged if either the name or the label is null.
                if (status == Job.Status.ACCEPTED && job.getDeliveryGuy() != null) {
                    String name = job.getDeliveryGuy().getFirstName();
                    if (name != null && statusLabel != null) {
                        statusLabel = statusLabel.replace("[name]", name);
                    }
                }

                // ACCEPTED, STARTED, READY_FOR_PAYMENT and BOUGHT get the active theme color;
                // EXPIRES_SOON, DELIVERED and AT_CUSTOMER_ADDRESS get warning; OBJECTION and
                // EXPIRED get danger. COMPLETED reads a fixed color resource rather than a theme
                // attribute.
                switch (status) {
                    case ACCEPTED:
                    case STARTED:
                    case READY_FOR_PAYMENT:
                    case BOUGHT:
                        indicatorColor = getAttrInt(ColorRes.activeColor);
                        break;
                    case EXPIRES_SOON:
                    case DELIVERED:
                    case AT_CUSTOMER_ADDRESS:
                        indicatorColor = getAttrInt(ColorRes.warningColor);
                        break;
                    case OBJECTION:
                    case EXPIRED:
                        indicatorColor = getAttrInt(ColorRes.dangerColor);
                        break;
                    case COMPLETED:
                        indicatorColor = getColor(ColorIds.completedColor);
                        break;
                }
                break;
            case COLLECT:
                // Switches on the collect status rather than the job status, and resolves both
                // label and color itself.
                switch (job.getCollectStatus()) {
                    case ACCEPTED:
                        statusLabel = stringResolver.resolveString(ResourceIds2.collectAcceptedTitle,
                                ResourceIds2.collectAcceptedDetail);
                        indicatorColor = getAttrInt(ColorRes.activeColor);
                        break;
                    case READY_FOR_COLLECT:
                        statusLabel = stringResolver.resolveString(ResourceIds2.collectReadyTitle,
                                ResourceIds2.collectReadyDetail);
                        indicatorColor = getAttrInt(ColorRes.warningColor);
                        break;
                    case COLLECTED:
                        statusLabel = stringResolver.resolveString(ResourceIds2.collectedTitle,
                                ResourceIds2.collectedDetail);
                        indicatorColor = getAttrInt(ColorRes.activeColor);
                        break;
                    case COMPLETED:
                        statusLabel = stringResolver.resolveString(ResourceIds2.collectCompletedTitle,
                                ResourceIds2.collectCompletedDetail);
                        indicatorColor = getColor(ColorIds.completedColor);
                        break;
                }
                break;
        }

        binding.cellStatus.setText(statusLabel);
        binding.cellSelectionIndicator.setBackgroundColor(indicatorColor);

        binding.cellDate.setText(job.getDateString());
        // An immediate delivery shows only the end time through immediateTimeFormat. Every COLLECT
        // job and every scheduled delivery shows a from–to range through timeRangeFormat.
        if (type != Job.Type.COLLECT && job.isImmediateDelivery()) {
            binding.cellImmediate.setVisibility(VISIBLE);
            binding.cellTime.setText(
                    String.format(
                            immediateTimeFormat,
                            DateTimeUtils.formatClock(job.getDateTimeTo())));
        } else {
            binding.cellImmediate.setVisibility(GONE);
            binding.cellTime.setText(
                    String.format(
                            timeRangeFormat,
                            DateTimeUtils.formatClock(job.getDateTimeFrom()),
                            DateTimeUtils.formatClock(job.getDateTimeTo())));
        }

        // Each button is shown only when the job allows contact and the matching IntentLauncher
        // check on the deliverer's phone number returns true.
        boolean canContactDeliverer = job.canContactDeliverer();
        binding.cellBtnSms.setVisibility(canContactDeliverer && canSmsDeliverer(job) ? VISIBLE : GONE);
        binding.cellBtnCall.setVisibility(canContactDeliverer && canCallDeliverer(job) ? VISIBLE : GONE);
        // Any type other than DELIVERY gets the collect title pair.
        binding.cellOrderType.setText(
                type == Job.Type.DELIVERY ?
                        stringResolver.resolveString(ResourceIds2.deliveryTypeTitle,
                                ResourceIds2.deliveryTypeDetail) :
                        stringResolver.resolveString(ResourceIds2.collectTypeTitle,
                                ResourceIds2.collectTypeDetail));
    }

    /**
     * Returns false without calling IntentLauncher when the context, job, deliverer or phone
     * number is null.
     */
    private boolean canCallDeliverer(Job job) {
        Context context = getContext();

        if (context != null && job != null && job.getDeliveryGuy() != null &&
                job.getDeliveryGuy().getPhone() != null) {
            String number = job.getDeliveryGuy().getPhone();

            return IntentLauncher.dialPhoneCheck(context, number, true);
        } else {
            return false;
        }
    }

    /**
     * Has the same null guards as canCallDeliverer, then delegates to
     * IntentLauncher.sendSmsInternal with a null third argument.
     */
    private boolean canSmsDeliverer(Job job) {
        Context context = getContext();

        if (context != null && job != null && job.getDeliveryGuy() != null &&
                job.getDeliveryGuy().getPhone() != null) {
            String number = job.getDeliveryGuy().getPhone();

            return IntentLauncher.sendSmsInternal(context, number, null, true);
        } else {
            return false;
        }
    }

    /**
     * Click stream for the SMS button, obtained from ViewClicks; the button is GONE unless bindJob
     * allowed SMS.
     */
    public Observable smsButtonClicks() {
        return ViewClicks.observe(binding.cellBtnSms);
    }

    public Observable callButtonClicks() {
        return ViewClicks.observe(binding.cellBtnCall);
    }

    /**
     * Click stream for the whole cell view rather than a single button.
     */
    public Observable clicks() {
        return ViewClicks.observe(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
