/*
 * Card built from a serialized Job argument. It shows the job's day and time window, its margin
 * time, and a third text with bold-marked parts. Two buttons send the user's choice back as a
 * boolean "start" under the result key "premature_shopping". stringResolver must be injected
 * before onViewCreated.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import resources.FontIds;
import resources.StringIds;
import app.text.BitFactory;
import app.text.SpanFactory;
import app.util2.DateTimeUtils;
import finders.FinderFactory;
import markup.MarkupFormatter;
import language.LanguageCenter;
import clicks.ViewClicks;
import kotlin.Unit;
import payment.PaymentCallbacks;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.ContextDeliveryPrematureShoppingBinding;
import dk.zalroza.rema1000.model.job.Job;

public class PrematureShoppingFragment extends HiltDeliveryFragmentBase
  implements PaymentCallbacks {
  LanguageCenter stringResolver;

  @Override
  protected Class<ContextDeliveryPrematureShoppingBinding> getContentClass() {
    return ContextDeliveryPrematureShoppingBinding.class;
  }

  @Override public Analytics.Screen getScreen() {
    return Analytics.Screen.DELIVERY_PREMATURE_SHOPPING_NOTIFICATION;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    applyEndMargin(contentBinding.prematureShoppingTitle);

    // Without a job argument the method stops here, so no texts are filled and neither button is
    // subscribed.
    Job job = (Job) getSafeArguments().getSerializable("job");
    if (job == null) {
      return;
    }

    String text1Format = stringResolver.getString(StringIds.prematureShoppingText1Key, StringIds.prematureShoppingText1);
    String text2Format = stringResolver.getString(StringIds.prematureShoppingText2Key, StringIds.prematureShoppingText2);
    String text3Format = stringResolver.getString(StringIds.prematureShoppingText3Key, StringIds.prematureShoppingText3);

    // The first format takes three arguments in order: the start day label, the start clock time
    // and the end clock time. The second format takes only the job's margin time string.
    contentBinding.prematureShoppingText1.setText(String.format(text1Format,
      DateTimeUtils.formatDayLabel(job.getDateTimeFrom(), false),
      DateTimeUtils.formatClock(job.getDateTimeFrom()), DateTimeUtils.formatClock(job.getDateTimeTo())));

    contentBinding.prematureShoppingText2.setText(String.format(text2Format, job.getMarginTimeString()));

    // If the theme has no bold font, the third text view is left unset.
    Typeface bold = getThemeFont(FontIds.bold);
    if (bold != null) {
      // Parts matched by the bold finder get a typeface span with the bold font, and the result is
      // written into the third text view.
      MarkupFormatter.create()
        .addSchematic(SpanFactory.createBuilder().addFinder(FinderFactory.boldFinder()).addBit(
          BitFactory.typeface(bold)))
        .applyToText(text3Format, contentBinding.prematureShoppingText3);
    }

    disposables.add(ViewClicks.clicks(contentBinding.prematureShoppingConfirm)
      .subscribe(this::onConfirmClicked));

    disposables.add(ViewClicks.clicks(contentBinding.prematureShoppingWait)
      .subscribe(this::onWaitClicked));
  }

  private void onConfirmClicked(Unit buttonClick) {
    returnResult(true);
  }

  private void onWaitClicked(Unit buttonClick) {
    returnResult(false);
  }

  /**
   * Confirm sends start=true and wait sends start=false, both under the same result key.
   */
  private void returnResult(boolean start) {
    navigateWithResult("premature_shopping", outState -> putStartArgument(start, outState));
  }

  private static void putStartArgument(boolean start, Bundle outState) {
    outState.putBoolean("start", start);
  }
}
