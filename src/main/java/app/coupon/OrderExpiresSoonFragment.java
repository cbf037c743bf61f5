/*
 * Shows a notice that an order will soon expire. The expiry time and the "arg_extension_possible"
 * flag choose which title and text appear. When extension is possible, the text states the minutes
 * left and the edit and wait buttons stay visible; otherwise both buttons are hidden. Edit
 * replaces this notice with OrderEditFragment marked as opened from a notification, and wait
 * returns to the section.
 */
package app.coupon;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.ContextOrderExpiresSoonBinding;
import dk.zalroza.rema1000.service.support.SupportSection;

import markup.MarkupFormatter;
import finders.FinderFactory;
import app.navigation.NavigationActivity;
import app.resources.IdRes2;
import app.resources.ResourceIds2;
import support.SupportLauncher;
import app.text.BitFactory;
import app.text.SpanFactory;
import language.LanguageCenter;
import app.util2.DateTimeUtils;

import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;
import org.joda.time.Minutes;
import com.jakewharton.rxbinding3.view.RxView;
import kotlin.Unit;

public class OrderExpiresSoonFragment extends HiltOrderExpiresSoonFragment<ContextOrderExpiresSoonBinding> implements SupportSection {

    @Inject
    LanguageCenter texts;
    @Inject
    SupportLauncher supportLauncher;

    public OrderExpiresSoonFragment() {
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.ORDER_EXPIRES_NOTIFICATION;
    }

    @Override
    public Name getSectionName() {
        return Name.ORDER_EXPIRES;
    }

    @Override
    public int getSectionIndex() {
        return 2;
    }

    @Override
    public boolean isNavigable() {
        return false;
    }

    @Override
    protected Class<ContextOrderExpiresSoonBinding> getContentClass() {
        return ContextOrderExpiresSoonBinding.class;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);

        int orderId = getSafeArguments().getInt("order_id");
        // Both click subscriptions are kept in disposables. The order id is captured once for the
        // edit action.
        disposables.add(RxView.clicks(contentBinding.orderExpiresSoonButtonEdit).subscribe(u -> openEditOrder(orderId, u)));
        disposables.add(RxView.clicks(contentBinding.orderExpiresSoonButtonWait).subscribe(u -> dismiss(u)));

        // The "arg_datetime_expires" argument must hold a LocalDateTime, or null; any other
        // serializable type throws ClassCastException on this cast.
        showExpiryInfo((LocalDateTime) getSafeArguments().getSerializable("arg_datetime_expires"), getSafeArguments().getBoolean("arg_extension_possible"));
    }

    private void showExpiryInfo(LocalDateTime expires, boolean checkTimeLeft) {
        String title, text;
        if (checkTimeLeft) {
            DateTime now = DateTime.now();
            DateTime end = DateTimeUtils.toCopenhagen(expires);
            // The expiry is converted with DateTimeUtils.toCopenhagen before it is compared with
            // now. minutesBetween counts whole minutes and truncates the rest, so now 10:00:00 and
            // an end of 10:14:59 give 14. An expiry that has already passed gives a negative
            // count.
            int minutesLeft = Minutes.minutesBetween(now, end).getMinutes();

            title = texts.getText(ResourceIds2.EXPIRES_SOON_TITLE_WITH_TIME, ResourceIds2.EXPIRES_SOON_TITLE_WITH_TIME_FALLBACK);
            text = texts.getText(ResourceIds2.EXPIRES_SOON_TEXT_WITH_TIME, ResourceIds2.EXPIRES_SOON_TEXT_WITH_TIME_FALLBACK);
            // Every "[minutes]" placeholder is replaced with the count, formatted in the default
            // locale.
            text = text.replace("[minutes]", String.format(Locale.getDefault(), "%d", minutesLeft));
        } else {
            title = texts.getText(ResourceIds2.EXPIRES_SOON_TITLE, ResourceIds2.EXPIRES_SOON_TITLE_FALLBACK);
            text = texts.getText(ResourceIds2.EXPIRES_SOON_TEXT, ResourceIds2.EXPIRES_SOON_TEXT_FALLBACK);

            // Without an extension there is nothing to edit or wait for, so both actions are
            // hidden.
            contentBinding.orderExpiresSoonButtonEdit.setVisibility(View.GONE);
            contentBinding.orderExpiresSoonButtonWait.setVisibility(View.GONE);
        }
        contentBinding.orderExpiresSoonTitle.setText(title);

        Typeface bold = getThemeFont(IdRes2.THEME_FONT);
        // The body text is set only when the theme font resolves. Spans found by the bold finder
        // are then drawn in that typeface. With a null font the text view is left as inflated.
        if (bold != null) {
            MarkupFormatter.create()
                    .addSchematic(SpanFactory.createBuilder()
                            .addFinder(FinderFactory.boldFinder())
                            .addBit(BitFactory.typeface(bold)))
                    .applyToText(text, contentBinding.orderExpiresSoonText);
        }
    }

    private void openEditOrder(int orderId, Unit event) {
        // This notice is popped before OrderEditFragment is pushed. The "arg_from_notification"
        // flag makes that screen's error dialog return to the root.
        if (host != null) {
            ((NavigationActivity.Host) host).getNavigator2().popToPrevious();
            ((NavigationActivity.Host) host).getNavigator2()
                    .navigateTo(OrderEditFragment.class)
                    .withInt("order_id", orderId)
                    .withBoolean("arg_from_notification", true);
        }
    }

    private void dismiss(Unit event) {
        popToSection();
    }

}
