/*
 * Custom view that renders one job as a list cell: bindJob fills the street, postal code and city,
 * distance, date, fee, price, transferred amount and a time line with an icon and tint. Localized
 * format strings are fetched lazily through stringResolver and cached in static fields shared by
 * every cell; most results pass through htmlFormatter before display. stringResolver and
 * htmlFormatter must be set before bindJob, and a DistanceModeProvider must be set for the
 * distance text to appear. Clicks on the whole cell are exposed as an Observable.
 */
package dk.zalroza.rema1000.app.cell;

import app.resources.AppResources;
import app.resources.ColorIds;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ResourceIds2;

import io.reactivex.Observable;
import kotlin.Unit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.widget.TextViewCompat;

import app.util2.DateTimeUtils;

import dk.zalroza.rema1000.databinding.CellJobBinding;
import dk.zalroza.rema1000.model.job.Job;

import java.util.Locale;

import language.LanguageCenter;

import logging.Logger;

import markup.MarkupFormatter;

import org.joda.time.LocalDateTime;

import view.ThemedResources;

import clicks.ViewClicks;

public class JobCell extends JobCellBase  implements ThemedResources {

  /**
   * Filled from stringResolver on first use; being static, one resolved string serves every
   * JobCell in the process and is not fetched again.
   */
  private static String dateFormat;
  private static String deliveryCostFormat;
  private static String paidAmountFormat;
  private static String scannedReceiptFormat;
  private static String transferredFormat;
  private static String basketAmountFormat;
  private static String maxPriceFormat;
  private static String fromStoreFormat;
  private static String fromLocationFormat;

  /**
   * Neither field is assigned in this class; a format method that runs while its cache is still
   * empty dereferences them.
   */
  LanguageCenter stringResolver;
  MarkupFormatter htmlFormatter;

  private final ColorStateList activeTint;
  private final ColorStateList inactiveTint;

  private final CellJobBinding binding;

  /**
   * When null, bindDistance returns early and the distance view keeps whatever text it had before.
   */
  private DistanceModeProvider listener;

  public JobCell(Context context) {
    this(context, null, 0);
  }

  public JobCell(Context context, AttributeSet attrs, int themeId) {
    super(new ContextThemeWrapper(context, themeId), attrs, themeId);
    // A wrapper for theme 0 would apply Theme.AppCompat.Light over the caller's theme, so the
    // children then keep the caller's context.
    View.inflate(themeId != 0 ? getContext() : context, LayoutIds.cell_job, this);

    // Binding runs after the layout is inflated into this view, because it looks up the child
    // views under this view.
    binding = CellJobBinding.bind(this);

    // The active tint comes from a theme attribute, so it follows the wrapped theme; the inactive
    // tint is a fixed colour resource.
    activeTint = ColorStateList.valueOf(getAttrInt(ColorRes.jobCellActiveTint));
    inactiveTint = ColorStateList.valueOf(getColor(ColorIds.job_cell_inactive_tint));
  }

  private CharSequence formatPaidAmount(double amount) {
    if (paidAmountFormat == null) {
      paidAmountFormat = stringResolver.resolve(ResourceIds2.job_paid_amount_key, ResourceIds2.job_paid_amount);
    }
    // Locale.getDefault() makes decimal and grouping separators follow the device language.
    return htmlFormatter.format(String.format(Locale.getDefault(), paidAmountFormat, amount));
  }

  private CharSequence formatScannedReceiptAmount(double amount) {
    if (scannedReceiptFormat == null) {
      scannedReceiptFormat = stringResolver.resolve(ResourceIds2.job_scanned_receipt_amount_key, ResourceIds2.job_scanned_receipt_amount);
    }
    return htmlFormatter.format(String.format(Locale.getDefault(), scannedReceiptFormat, amount));
  }

  private CharSequence formatDeliveryDate(LocalDateTime date) {
    if (dateFormat == null) {
      dateFormat = stringResolver.resolve(ResourceIds2.job_delivery_time_key, ResourceIds2.job_delivery_time);
    }
    // Only the clock part of the date reaches the format string.
    return htmlFormatter.format(String.format(dateFormat, DateTimeUtils.formatClock(date)));
  }

  /**
   * GONE removes the date from the layout instead of only hiding it.
   */
  public void setShowDate(boolean show) {
    binding.cellDate.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  private CharSequence formatTransferredAmount(double amount) {
    if (transferredFormat == null) {
      transferredFormat = stringResolver.resolve(ResourceIds2.job_transferred_amount_key, ResourceIds2.job_transferred_amount);
    }
    return htmlFormatter.format(String.format(Locale.getDefault(), transferredFormat, amount));
  }

  private CharSequence formatBasketAmount(double amount) {
    if (basketAmountFormat == null) {
      basketAmountFormat = stringResolver.resolve(ResourceIds2.job_basket_amount_key, ResourceIds2.job_basket_amount);
    }
    return htmlFormatter.format(String.format(Locale.getDefault(), basketAmountFormat, amount));
  }

  private CharSequence formatDistance(Job.Address address, DistanceMode mode) {
    String fmt = null;
    switch (mode) {
      case FROM_STORE:
        if (fromStoreFormat == null) {
          fromStoreFormat = stringResolver.resolve(ResourceIds2.job_distance_from_store_key, ResourceIds2.job_distance_from_store);
        }
        fmt = fromStoreFormat;
        break;
      case FROM_LOCATION:
        if (fromLocationFormat == null) {
          fromLocationFormat = stringResolver.resolve(ResourceIds2.job_distance_from_location_key, ResourceIds2.job_distance_from_location);
        }
        fmt = fromLocationFormat;
        break;
      default:
        Logger.e("Unknown distanceStore mode: %s", mode);
        // Reachable only if DistanceMode gains a new constant, because a null mode throws at the
        // switch; the null result leaves the distance text empty.
        return null;
    }

    // Distances in metres are rounded to whole numbers and any other unit keeps one decimal: 850.4
    // with unit m gives 850 m, and 2.36 with unit km gives 2.4 km, with the separator set by the
    // device locale. This text skips htmlFormatter.
    String val = address.getDistanceUnit().equals("m")
            ? String.format("%.0f %s", address.getDistance(), address.getDistanceUnit())
            : String.format("%.1f %s", address.getDistance(), address.getDistanceUnit());

    return String.format(fmt, val);
  }

  private CharSequence formatDeliveryCost(int cost) {
    if (deliveryCostFormat == null) {
      deliveryCostFormat = stringResolver.resolve(ResourceIds2.job_delivery_cost_key, ResourceIds2.job_delivery_cost);
    }
    return htmlFormatter.format(String.format(Locale.getDefault(), deliveryCostFormat, cost));
  }

  private CharSequence formatMaxPrice(double amount) {
    if (maxPriceFormat == null) {
      maxPriceFormat = stringResolver.resolve(ResourceIds2.job_max_price_key, ResourceIds2.job_max_price);
    }
    return htmlFormatter.format(String.format(Locale.getDefault(), maxPriceFormat, amount));
  }

  public Observable<Unit> observeClicks() {
    return ViewClicks.clicks(this);
  }

  public void bindJob(Job job) {
    binding.cellStreet.setText(job.getAddress().getStreet());
    binding.cellPostalCity.setText(String.format("%s %s", job.getAddress().getPostalCode(), job.getAddress().getCity()));
    bindDistance(job);
    binding.cellDate.setText(job.getDateString());
    binding.cellFee.setText(formatDeliveryCost(job.getDeliveryCost()));

    CharSequence priceText;
    // From READY_FOR_PAYMENT onward, the first positive amount wins, in the order paid, scanned
    // receipt, basket. For example, paid null, scanned 0 and basket 245.5 shows the basket text.
    // If none is positive, the unknown-price string is used; jobs in earlier statuses show the
    // maximum price instead.
    if (job.getStatus().isAtLeast(Job.Status.READY_FOR_PAYMENT)) { // Ready for payment or a later status
      Double paidAmount = job.getPaidAmount();
      Double scannedReceiptAmount = job.getScannedReceiptAmount();
      Double basketAmount = job.getBasketAmount();

      if (paidAmount != null && paidAmount > 0) {
        priceText = formatPaidAmount(paidAmount);
      } else if (scannedReceiptAmount != null && scannedReceiptAmount > 0) {
        priceText = formatScannedReceiptAmount(scannedReceiptAmount);
      } else if (basketAmount != null && basketAmount > 0) {
        priceText = formatBasketAmount(basketAmount);
      } else {
        priceText = stringResolver.resolve(ResourceIds2.job_price_unknown_key, ResourceIds2.job_price_unknown);
      }
    } else {
      priceText = formatMaxPrice(job.getMaxPrice());
    }

    binding.cellPrice.setText(priceText);

    // The text is only replaced for a positive amount; the visibility rule below hides any old
    // text left on a reused cell.
    double transferredAmount = job.getTransferredAmount();
    if (transferredAmount > 0) {
      binding.cellTransferred.setText(formatTransferredAmount(transferredAmount));
    }

    binding.cellTransferred.setVisibility(job.getStatus() == Job.Status.COMPLETED && transferredAmount > 0
            ? View.VISIBLE
            : View.GONE);

    // Immediate jobs of type DELIVERY show one formatted end time; every other job shows the
    // from–to range.
    CharSequence timeText = job.isImmediateDelivery() && job.getType() == Job.Type.DELIVERY
      ? formatDeliveryDate(job.getDateTimeTo())
      : DateTimeUtils.formatTimeRange(job.getDateTimeFrom(), job.getDateTimeTo());

    // Immediate deliveries get their own icon; open ones are also tinted and marked.
    int iconRes = AppResources.ic_job_scheduled;
    ColorStateList colorStates = inactiveTint;

    // Non-immediate jobs keep the scheduled icon with the inactive tint. Completed immediate jobs
    // get the completed icon, still with the inactive tint, and open immediate jobs get the
    // immediate icon with the active tint.
    if (job.isImmediateDelivery()) {
      if (job.getStatus() == Job.Status.COMPLETED) {
        iconRes = AppResources.ic_job_immediate_completed;
      } else {
        iconRes = AppResources.ic_job_immediate;
        colorStates = activeTint;
      }
    }

    // INVISIBLE, rather than GONE, keeps the indicator's space, so the layout does not shift
    // between cells that show it and cells that hide it.
    int indicatorVisibility = View.INVISIBLE;
    if (job.isImmediateDelivery() && job.getStatus() != Job.Status.COMPLETED) {
      indicatorVisibility = View.VISIBLE;
    }

    binding.cellSelectionIndicator.setVisibility(indicatorVisibility);

    binding.cellTime.setText(timeText);
    binding.cellTime.setCompoundDrawablesWithIntrinsicBounds(getDrawable2(iconRes), null, null, null);
    TextViewCompat.setCompoundDrawableTintList(binding.cellTime, colorStates);
  }

  /**
   * Can be called on its own to redraw just the distance line using the provider's current mode.
   */
  public void bindDistance(Job job) {
    if (listener == null) {
      return;
    }

    DistanceMode mode = listener.getDistanceMode();
    binding.cellDistance.setText(formatDistance(job.getAddress(), mode));
  }

  public void setListener(DistanceModeProvider value) {
    listener = value;
  }

  @Override
  protected void onAttachedToWindow() {
    // The background is set on every attach, before the superclass handles the attach.
    setBackground(getDrawable2(AppResources.bg_job_cell));
    super.onAttachedToWindow();
  }

  public enum DistanceMode {
    FROM_STORE,
    FROM_LOCATION
  }

  public interface DistanceModeProvider {
    DistanceMode getDistanceMode();
  }
}
