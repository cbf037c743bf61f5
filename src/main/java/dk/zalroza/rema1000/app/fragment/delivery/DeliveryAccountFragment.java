/*
 * Shows a delivery shopper's account statistics (completed jobs, earned fee, distance driven and
 * ratings split into positive and negative tags) for one of three intervals: the past three
 * months, the past twelve months or a single calendar year. Interval buttons move an animated
 * indicator, set statisticsInterval and call reloadStatistics, which turns the interval into a
 * date range and loads it through statisticsRepository. Results come back on the main thread into
 * showStatistics and showRatings. selectedYear is shared by the annual range and by the earned and
 * driven detail screens, which first fetch the user and pass its email along. onViewCreated must
 * set the default interval before onResume triggers the first load.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.screens.ChildFragmentHost;

import app.address.SettingsPagerFragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.FragmentDeliveryAccountBinding;
import dk.zalroza.rema1000.model.account.Rating;
import dk.zalroza.rema1000.model.account.Ratings;
import dk.zalroza.rema1000.model.account.Statistics;
import dk.zalroza.rema1000.model.account.Tag;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.view.theme.VigoTheme;
import dk.zalroza.rema1000.widget.RatingTagView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import app.session.ReportControl;
import services.SessionManager;

import org.joda.time.DateTime;

import com.jakewharton.rxbinding3.view.RxView;

public class DeliveryAccountFragment extends HiltDeliveryAccountFragment implements
        ChildFragmentHost, SupportSection {

  /**
   * Supplies the current user for the earned and driven detail screens; only getUser is used.
   */
  @Inject SessionManager userRepository;
  /**
   * Source of statistics for a date range; each reload subscribes to a new request.
   */
  @Inject ReportControl statisticsRepository;
  /**
   * Current interval mode that reloadStatistics switches on, so it must be set before the first
   * reload; onViewCreated sets it ahead of onResume.
   */
  private StatisticsInterval statisticsInterval;
  /**
   * Year used for the annual range and passed to both detail screens; it starts at the current
   * year and changes only through setYear.
   */
  private int selectedYear;

  @Override public Analytics.Screen getScreen() {
    return Analytics.Screen.DELIVERY_ACCOUNT;
  }

  @Override public Name getSectionName() {
    return Name.DELIVERY_ACCOUNT;
  }

  @Override public boolean isNavigable() {
    return false;
  }

  @Override public VigoTheme.Type getComponentThemeType() {
    return VigoTheme.Type.DELIVERY;
  }

  @Override public void onResume() {
    super.onResume();

    reloadStatistics();
  }

  @Override public void onViewCreated(View _view, Bundle savedInstanceState) {
    super.onViewCreated(_view, savedInstanceState);

    // Every result section starts hidden and is shown by showStatistics once data arrives.
    binding.accountDimView.setVisibility(View.GONE);
    binding.accountDimView.setOnClickListener(view -> hideAnnualSelection(view));
    binding.accountStatsLayout.setVisibility(View.GONE);
    binding.accountDrivenLayout.setVisibility(View.GONE);
    binding.accountRatingsLayout.setVisibility(View.GONE);

    // The detail buttons use INVISIBLE rather than GONE so they keep their space; they become
    // visible only in annual mode.
    binding.accountEarnedBtn.setVisibility(View.INVISIBLE);
    binding.accountDrivenBtn.setVisibility(View.INVISIBLE);

    selectedYear = DateTime.now().getYear();
    binding.accountIntervalAnnualSelectionLayout.setVisibility(View.GONE);
    binding.accountIntervalAnnualYear.setText(String.format(Locale.getDefault(), "%d", selectedYear));

    disposables.add(RxView.clicks(binding.accountSettingsBtn)
      .subscribe(click -> onSettingsClicked(click)));

    disposables.add(RxView.clicks(binding.accountEarnedBtn)
      .subscribe(click -> onEarnedClicked(click)));

    disposables.add(RxView.clicks(binding.accountDrivenBtn)
      .subscribe(click -> onDrivenClicked(click)));

    disposables.add(RxView.clicks(binding.accountIntervalBtnTrailing3)
      .subscribe(click -> onTrailing3Clicked(click)));

    disposables.add(RxView.clicks(binding.accountIntervalBtnTrailing12)
      .subscribe(click -> onTrailing12Clicked(click)));

    disposables.add(RxView.clicks(binding.accountIntervalBtnAnnual)
      .subscribe(click -> onAnnualClicked(click)));

    // Option i shows the year getYearOffset(i), so with current year Y the five options read Y,
    // Y-1 and so on down to Y-4.
    TextView[] buttons = { binding.accountIntervalBtnAnnualOption1,
      binding.accountIntervalBtnAnnualOption2,
      binding.accountIntervalBtnAnnualOption3,
      binding.accountIntervalBtnAnnualOption4,
      binding.accountIntervalBtnAnnualOption5 };

    for (int i = 0; i < buttons.length; i++) {

      // Options whose year is below 2021 are removed from their parent rather than hidden, so they
      // get no click handler.
      if (getYearOffset(i) < 2021) {
        ((ViewGroup) buttons[i].getParent()).removeView(buttons[i]);
      } else {
        buttons[i].setText(String.format(Locale.getDefault(), "%d", getYearOffset(i)));

        // Copy of the loop index so the lambda can capture an effectively final value.
        final int ii = i;
        disposables.add(RxView.clicks(buttons[i])
          .subscribe(click -> onAnnualOptionClicked(ii, click)));
      }
    }

    // The default mode is the past twelve months, with its button marked selected to match.
    binding.accountIntervalBtnTrailing12.setSelected(true);
    statisticsInterval = StatisticsInterval.PAST_TWELVE_MONTHS;
  }

  /**
   * Opens the settings pager with clear-top, on tab index 1 and with the delivery tab flag set;
   * does nothing when there is no host.
   */
  private void navigateToDeliveryTab() {
    if (host != null) host.getNavigator2()
      .navigateTo(SettingsPagerFragment.class)
      .enableClearTop()
      .withInt("initial_tab", 1)
      .withBoolean("show_delivery_tab", true);
  }

  /**
   * Returns false and leaves the layout alone when the indicator's left edge is already tied to
   * below, so callers can skip reloading on a repeated tap of the same button.
   */
  private boolean moveIntervalIndicator(View below) {
    ConstraintSet set = new ConstraintSet();

    set.clone(binding.accountIntervalTrack);

    if (set.getConstraint(R.id.account_interval_indicator).layout.leftToLeft == below.getId())
      return false;

    // Tying both the left and right edges to the target aligns the indicator with that button's
    // horizontal span.
    set.connect(R.id.account_interval_indicator,
      ConstraintSet.LEFT,
      below.getId(),
      ConstraintSet.LEFT);

    set.connect(R.id.account_interval_indicator,
      ConstraintSet.RIGHT,
      below.getId(),
      ConstraintSet.RIGHT);

    ChangeBounds transition = new ChangeBounds();

    transition.setDuration(200);

    // beginDelayedTransition has to run before applyTo so the constraint change is animated by the
    // 200 ms ChangeBounds.
    TransitionManager.beginDelayedTransition(binding.accountIntervalTrack, transition);

    set.applyTo(binding.accountIntervalTrack);

    return true;
  }

  /**
   * Index 0 is the current year and 1 the year before; the year is read fresh on each call.
   */
  private int getYearOffset(int i) {
    return DateTime.now().getYear() - i;
  }

  private void hideProgress() {
    binding.accountProgressView.setProgressVisible(false);
  }

  /**
   * Three modes chosen by the interval buttons; reloadStatistics maps each one to a date range.
   */
  enum StatisticsInterval {
    PAST_THREE_MONTHS,
    PAST_TWELVE_MONTHS,
    ANNUAL
  }

  /**
   * Tapping the dim overlay closes the year picker without changing selectedYear or reloading.
   */
  private void hideAnnualSelection(View view) {
    binding.accountDimView.setVisibility(View.GONE);
    binding.accountIntervalAnnualSelectionLayout.setVisibility(View.GONE);
  }

  private void onSettingsClicked(Unit click) {
    navigateToDeliveryTab();
  }

  private void onEarnedClicked(Unit click) {
    requestEarnedDetails();
  }

  private void onDrivenClicked(Unit click) {
    requestDrivenDetails();
  }

  /**
   * Acts only if the indicator actually moved, so tapping the active button does nothing; leaving
   * annual mode hides the detail buttons and the year picker.
   */
  private void onTrailing3Clicked(Unit click) {
    if (moveIntervalIndicator(binding.accountIntervalBtnTrailing3)) {
      statisticsInterval = StatisticsInterval.PAST_THREE_MONTHS;
      reloadStatistics();

      binding.accountEarnedBtn.setVisibility(View.INVISIBLE);
      binding.accountDrivenBtn.setVisibility(View.INVISIBLE);
      binding.accountDimView.setVisibility(View.GONE);
      binding.accountIntervalAnnualSelectionLayout.setVisibility(View.GONE);

      binding.accountIntervalBtnTrailing3.setSelected(true);
      binding.accountIntervalBtnTrailing12.setSelected(false);
      binding.accountIntervalAnnualYear.setSelected(false);
    }
  }

  private void onTrailing12Clicked(Unit click) {
    if (moveIntervalIndicator(binding.accountIntervalBtnTrailing12)) {
      statisticsInterval = StatisticsInterval.PAST_TWELVE_MONTHS;
      reloadStatistics();

      binding.accountEarnedBtn.setVisibility(View.INVISIBLE);
      binding.accountDrivenBtn.setVisibility(View.INVISIBLE);
      binding.accountDimView.setVisibility(View.GONE);
      binding.accountIntervalAnnualSelectionLayout.setVisibility(View.GONE);

      binding.accountIntervalBtnTrailing12.setSelected(true);
      binding.accountIntervalBtnTrailing3.setSelected(false);
      binding.accountIntervalAnnualYear.setSelected(false);
    }
  }

  /**
   * Unlike the trailing handlers, this runs even when the indicator is already here: the mode is
   * set first, data reloads only on an actual move, and a repeat tap reopens the year picker with
   * the current year kept.
   */
  private void onAnnualClicked(Unit click) {
    statisticsInterval = StatisticsInterval.ANNUAL;
    if (moveIntervalIndicator(binding.accountIntervalBtnAnnual)) {
      reloadStatistics();
    }

    binding.accountEarnedBtn.setVisibility(View.VISIBLE);
    binding.accountDrivenBtn.setVisibility(View.VISIBLE);

    // Opens the picker and its dim overlay together so a tap on the overlay can close both.
    if (binding.accountIntervalAnnualSelectionLayout.getVisibility() != View.VISIBLE) {
      binding.accountIntervalAnnualSelectionLayout.setVisibility(View.VISIBLE);
      binding.accountDimView.setVisibility(View.VISIBLE);
    }

    binding.accountIntervalAnnualYear.setSelected(true);
    binding.accountIntervalBtnTrailing3.setSelected(false);
    binding.accountIntervalBtnTrailing12.setSelected(false);
  }

  private void onAnnualOptionClicked(int _ix, Unit click) {
    setYear(_ix);
  }

  /**
   * Stops the spinner and hands the error to reportError; the result sections stay hidden as
   * showLoading left them.
   */
  private void onStatisticsError(Throwable _error) {
    hideProgress();
    reportError(_error);
  }

  private void onLoadingStarted(Disposable subscription) {
    showLoading();
  }

  private void onStatisticsLoaded(Statistics _statistics) {
    showStatistics(_statistics);
    hideProgress();
  }

  /**
   * Passes selectedYear, which only the annual mode's picker updates.
   */
  private void openDrivenDetails(User _user) {
    navigateToDrivenDetails(selectedYear, _user.getEmail());
  }

  private void openEarnedDetails(User _user) {
    navigateToEarnedDetails(selectedYear, _user.getEmail());
  }

  private void showStatistics(Statistics _statistics) {
    int n = _statistics.getShopper().getJobsCompleted();
    binding.accountCompletedJobsValue.setText(String.format(Locale.getDefault(), "%d", n));
    // Singular label when n is 1, plural otherwise, including 0.
    binding.accountCompletedJobsText.setText(n == 1 ? "opgave" : "opgaver");

    // The fee is rounded to a whole number with Danish formatting, so 149.6 shows as 150.
    double earnedFee = _statistics.getShopper().getEarnedFee();
    binding.accountEarnedFeeValue
      .setText(String.format(Locale.forLanguageTag("da"), "%.0f", earnedFee));

    binding.accountStatsLayout.setVisibility(View.VISIBLE);

    int metersDriven = _statistics.getShopper().getMetersDriven();

    // The driven section is hidden when the distance is zero or less.
    if (metersDriven > 0) {
      // Floating-point division into kilometres: 12345 meters gives 12.345, which %.0f renders as
      // 12.
      double kmDriven = metersDriven / 1000.0F;
      binding.accountDistanceDrivenValue
        .setText(String.format(Locale.forLanguageTag("da"), "%.0f", kmDriven));

      binding.accountDrivenLayout.setVisibility(View.VISIBLE);
    } else {
      binding.accountDrivenLayout.setVisibility(View.GONE);
    }

    showRatings(_statistics.getShopper().getRatings());
  }

  private void showRatings(Ratings _ratings) {
    // Old tags are cleared first so repeated loads do not stack tags.
    binding.accountGoodRatings.clearTags();
    binding.accountBadRatings.clearTags();

    Double avg = _ratings.getAverage();

    // A null average hides the whole ratings section, tags included.
    if (avg != null) {
      // Two decimals in Danish format, so 4.567 shows as 4,57.
      binding.accountAverageRating
        .setText(String.format(Locale.forLanguageTag("da"), "Gennemsnit: %.2f", avg));
      binding.accountAverageRatingStars.setRating(avg.floatValue());

      List<Rating> ratings = _ratings.getTags();
      List<Rating> good = new ArrayList<>();
      List<Rating> bad = new ArrayList<>();

      for (Rating r : ratings) {
        // Tags with a count of zero are skipped.
        if (r.getCount() == 0) continue;

        Tag t = r.getTag();

        // Split on the tag's getTo value: 5 or above goes to the positive group, anything below to
        // the negative group.
        if (t.getTo() >= 5)
          good.add(r);
        else if (t.getTo() < 5) bad.add(r);
      }

      if (!good.isEmpty()) {
        // Sorted by Rating's natural ordering before the tags are added.
        Collections.sort(good);

        for (Rating r : good) {
          Tag t = r.getTag();
          binding.accountGoodRatings.addTag(RatingTagView.Sentiment.POSITIVE, t.getName(), r.getCount());
        }

        binding.accountGoodRatingsLayout.setVisibility(View.VISIBLE);
      } else {
        binding.accountGoodRatingsLayout.setVisibility(View.GONE);
      }

      if (!bad.isEmpty()) {
        Collections.sort(bad);

        for (Rating r : bad) {
          Tag t = r.getTag();
          binding.accountBadRatings.addTag(RatingTagView.Sentiment.NEGATIVE, t.getName(), r.getCount());
        }

        binding.accountBadRatingsLayout.setVisibility(View.VISIBLE);
      } else {
        binding.accountBadRatingsLayout.setVisibility(View.GONE);
      }

      binding.accountRatingsLayout.setVisibility(View.VISIBLE);
    } else {
      binding.accountRatingsLayout.setVisibility(View.GONE);
    }
  }

  private void loadStatistics(DateTime _from, DateTime _to) {
    // The loading state is shown on subscribe, the success result is held for 350 ms and then
    // moved to the main thread so the success and error callbacks can touch views. The consumers
    // passed to subscribe are empty because handling happens in doOnSuccess and doOnError; the
    // error consumer keeps RxJava from routing the error to its global handler.
    disposables.add(statisticsRepository.getDataForRange(_from, _to)
      .doOnSubscribe(subscription -> onLoadingStarted((Disposable) subscription))
      .delay(350L, TimeUnit.MILLISECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSuccess(statistics -> onStatisticsLoaded((Statistics) statistics))
      .doOnError(error -> onStatisticsError((Throwable) error))
      .subscribe(statistics -> { }, error -> { }));
  }

  /**
   * Trailing ranges end at the current time; the annual range runs from midnight on January 1 of
   * selectedYear to midnight on December 31.
   */
  private void reloadStatistics() {
    switch (statisticsInterval) {
      case PAST_THREE_MONTHS:
        loadStatistics(DateTime.now().minusMonths(3), DateTime.now());
        break;
      case PAST_TWELVE_MONTHS:
        loadStatistics(DateTime.now().minusMonths(12), DateTime.now());
        break;
      case ANNUAL:
        loadStatistics(new DateTime(selectedYear, 1, 1, 0, 0),
          new DateTime(selectedYear, 12, 31, 0, 0));
        break;
      default:
        break;
    }
  }

  /**
   * The user is fetched first because the detail screen needs its email.
   */
  private void requestDrivenDetails() {
    disposables.add(userRepository.getUser()
      .subscribe(user -> openDrivenDetails(user)));
  }

  /**
   * Opens the driven-details screen with the year and email as arguments; does nothing without a
   * host.
   */
  private void navigateToDrivenDetails(int _year, String email) {
    if (host != null) host.getNavigator2()
      .navigateTo(TaxDeductionsFragment.class)
      .withInt("arg_year", _year)
      .withString("arg_email", email);
  }

  private void requestEarnedDetails() {
    disposables.add(userRepository.getUser()
      .subscribe(user -> openEarnedDetails(user)));
  }

  private void navigateToEarnedDetails(int _year, String email) {
    if (host != null) host.getNavigator2()
      .navigateTo(TaxEarningsRequestFragment.class)
      .withInt("arg_year", _year)
      .withString("arg_email", email);
  }

  /**
   * Called from the year picker: stores the year, shows the detail buttons, updates the year
   * label, closes the picker and reloads the annual range.
   */
  private void setYear(int _ix) {
    selectedYear = getYearOffset(_ix);

    binding.accountEarnedBtn.setVisibility(View.VISIBLE);
    binding.accountDrivenBtn.setVisibility(View.VISIBLE);

    binding.accountIntervalAnnualYear.setText(String.format(Locale.getDefault(), "%d", selectedYear));
    binding.accountDimView.setVisibility(View.GONE);
    binding.accountIntervalAnnualSelectionLayout.setVisibility(View.GONE);

    reloadStatistics();
  }

  /**
   * Hides all result sections while the spinner shows; showStatistics reveals them again.
   */
  private void showLoading() {
    binding.accountProgressView.setProgressVisible(true);
    binding.accountStatsLayout.setVisibility(View.GONE);
    binding.accountDrivenLayout.setVisibility(View.GONE);
    binding.accountRatingsLayout.setVisibility(View.GONE);
  }

  /**
   * Supplies the binding class behind the binding field used throughout.
   */
  @Override protected Class getBindingClass() { return FragmentDeliveryAccountBinding.class; }
}
