/*
 * Builds a developer screen that shows build, device, session, user and shopping-list details, and
 * lets a tester change test endpoints, wifi credentials, debug flags and themes, and reset several
 * stored states. onViewCreated reads the injected fields once to fill the views. It then wires
 * click, text and check listeners that write straight back to the config, stores and services.
 * Every Rx subscription goes into the inherited disposables container, which
 * EnvironmentClickListener also adds to. Values that arrive asynchronously (user, push token,
 * first active list, feature flags) fill their views from subscription callbacks. Theme rows are
 * rebuilt from ThemeStore each time a theme is saved.
 */
package app.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import dk.zalroza.rema1000.app.fragment.delivery.DeliveryBagsOnboardingFragment;
import dk.zalroza.rema1000.app.fragment.delivery.OnboardingFragment;
import dk.zalroza.rema1000.app.fragment.drivingbook.DrivingBookOnboardingFragment;
import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.data.database.RemaDatabase;
import dk.zalroza.rema1000.databinding.FragmentDebugBinding;
import dk.zalroza.rema1000.databinding.LayoutDebugFeatureFlagBinding;
import dk.zalroza.rema1000.databinding.LayoutDebugThemeBinding;
import dk.zalroza.rema1000.model.FeatureFlag;
import dk.zalroza.rema1000.model.payment.BankAccount;
import dk.zalroza.rema1000.model.sync.Syncable;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.service.error.NotLoggedInError;
import dk.zalroza.rema1000.service.push.MessagingService;
import dk.zalroza.rema1000.view.theme.ThemeStore;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import app.config3.DeliveryWifiStore;
import app.dao.GarveVikDao;
import app.rx.schedulers.SchedulerProvider;
import com.jakewharton.rxbinding3.widget.RxTextView;
import app.util2.IntentLauncher;
import app.resources.RawIds;

import app.ui.ViewBindingInflater;
import ui.TextChangeWatcher;

import io.reactivex.disposables.Disposable;

import dialog.Messenger;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import logging.Logger;

import services.CampaignService;
import repository.ContactInfoRepository;
import services.DataSyncService;
import services.OnboardingControl;
import services.PushService;
import services.SessionManager;
import control.ShoppingListControl;
import services.SwipeNudgeTracker;

import clicks.ViewClicks;


/**
 * The dependency fields below are package-visible and carry no annotation; DebugFragmentInjector
 * assigns each one. Every field that onViewCreated reads must therefore be set before the view is
 * created.
 */
public class DebugFragment extends HiltInjectedFragment<FragmentDebugBinding> {

    /**
     * Source of the device info, test host, API path, environment and debug flags.
     * EnvironmentClickListener also reads and writes it through this field.
     */
    RemaConfig config;
    SessionManager sessionManager;
    /**
     * Backs both the POS disclaimer reset and the rate nudging reset.
     */
    ContactInfoRepository syncManager;
    CampaignService campaignManager;
    OnboardingControl onboardingManager;
    SwipeNudgeTracker swipeNudgeManager;
    /**
     * Supplies the query counter shown on screen, and the getStore and clearFavorites calls behind
     * the GarveVik load and delete buttons.
     */
    PushService searchManager;
    ShoppingListControl shoppingListRepository;
    GarveVikDao garveVikManager;
    /**
     * Used by resetGarveVik, and by EnvironmentClickListener to run the table clear off the main
     * thread.
     */
    SchedulerProvider schedulers;
    /**
     * Read only by EnvironmentClickListener, which clears all tables before switching environment.
     */
    RemaDatabase database;
    DeliveryWifiStore wifiManager;
    ThemeStore themeManager;
    /**
     * Used only to remove the self-scan first-job onboarding key in resetOnboarding.
     */
    SharedPreferences preferences;
    DataSyncService featureFlagRepository;

    /**
     * Returns the binding type for this screen; the inherited binding field is used as this type
     * throughout.
     */
    @Override
    protected Class<FragmentDebugBinding> getBindingClass() {
        return FragmentDebugBinding.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        addContentMarginBottomPadding(binding.debugScrollView);

        // The test button logs, for each of the five previous days, what
        // claimBagsOnboardingDisplay returns for that date.
        binding.debugButtonTest.setOnClickListener(this::logOnboardingState);

        binding.debugDeviceInfo.setText(
                String.format(
                        "App version: %s (%s)\nOS version: %s (%s)\nEnhed: %s %s",
                        config.appVersion,
                        config.appBuild,
                        config.osVersion,
                        config.osApiLevel,
                        config.deviceManufacturer,
                        config.deviceModel
                )
        );

        // Each keystroke stores the host in config as typed, so partial input is saved too.
        // EnvironmentClickListener refuses CUSTOM while this host is empty.
        binding.debugTestBaseUrl.setText(config.getCustomTestHost());
        binding.debugTestBaseUrl.addTextChangedListener(new TextChangeWatcher() {
            @Override public void onTextChanged(String text) {
                config.setCustomTestHost(text);
            }
        });

        binding.debugTestRelativeUrl.setText(config.getCustomTestApiUrl());
        binding.debugTestRelativeUrl.addTextChangedListener(new TextChangeWatcher() {
            @Override public void onTextChanged(String text) {
                // Normalises the path to start and end with a slash before storing it. For
                // example, "api/v2" becomes "/api/v2/", and an empty field becomes "/". Only the
                // stored value changes; the text field keeps what was typed.
                if (!text.startsWith("/")) {
                    text = String.format("/%s", text);
                }
                if (!text.endsWith("/")) {
                    text = String.format("%s/", text);
                }
                config.setCustomTestApiUrl(text);
            }
        });

        // The environment is captured once here. The picker compares each selection against this
        // snapshot, not against later config changes.
        final RemaConfig.Environment environment = this.config.environment;
        binding.debugEnvironment.setText(environment.toString());
        binding.debugEnvironmentSelect.setOnClickListener(new EnvironmentClickListener(this, environment));

        binding.debugApiUrl.setText(config.apiBaseUrl);

        // Clicks arrive as Rx streams; the Unit each one emits carries no data.
        disposables.add(
                ViewClicks.clicks(binding.debugUserIdCopy).subscribe(this::copyUserId));

        // The wifi fields are filled before their listeners attach, and skipInitialValue drops the
        // text already present at subscribe time. Opening the screen therefore does not write the
        // stored values back.
        binding.debugWifiSsid.setText(wifiManager.getSsid());
        binding.debugWifiPassword.setText(wifiManager.getPassword());

        disposables.add(RxTextView.textChanges(binding.debugWifiSsid).skipInitialValue().subscribe(this::onWifiSsidChanged));
        disposables.add(RxTextView.textChanges(binding.debugWifiPassword).skipInitialValue().subscribe(this::onWifiPasswordChanged));

        // The token is read once for display. copyAuthToken reads it again from sessionManager, so
        // the copied value follows any later change.
        binding.debugAuthToken.setText(sessionManager.getAuthToken());
        disposables.add(ViewClicks.clicks(binding.debugAuthTokenCopy)
                .subscribe(this::copyAuthToken));

        // The token is shown when the single emits. A copy tap requests a fresh token through
        // copyFirebaseTokenFromService instead of reading the text view.
        disposables.add(
                MessagingService.tokenSingle().subscribe(this::showFirebaseToken, this::reportError));
        disposables.add(
                ViewClicks.clicks(binding.debugFirebaseTokenCopy)
                        .subscribe(this::copyFirebaseTokenFromService));
        disposables.add(
                this.sessionManager.getUser().subscribe(this::showUserInfo, this::handleUserLoadError));

        // Only the first active-list emission is used, cast to Syncable for its remote id. Later
        // list changes neither update the id nor add more click subscriptions, and an empty stream
        // does nothing.
        disposables.add(
                shoppingListRepository.observeActiveLists().firstElement().map(list -> ((Syncable) list).getRemoteId())
                        .subscribe(id -> onShoppingListIdChanged(id)));

        // Locale.ROOT keeps the digits in ASCII whatever the device locale is; the other numeric
        // fields below are formatted the same way.
        binding.debugAlgoliaQueryCount.setText(
                String.format(Locale.ROOT, "%d", searchManager.getAlgoliaQueryCount()));
        binding.debugAlgoliaQueriesReset.setOnClickListener(this::resetAlgoliaQueryCount);

        binding.debugPlayPushSound.setOnClickListener(this::playPushSound);

        binding.debugOnboardingShowBagsContext.setOnClickListener(this::showBagsContextOnboarding);
        binding.debugOnboardingShowBags.setOnClickListener(this::showBagsOnboarding);
        binding.debugOnboardingShowDrivingbook.setOnClickListener(this::showDrivingbookOnboarding);
        binding.debugOnboardingReset.setOnClickListener(this::resetOnboarding);
        binding.debugOnboardingDismiss.setOnClickListener(this::dismissOnboarding);

        binding.debugSwipeNudgingReset.setOnClickListener(this::resetSwipeNudging);

        binding.debugRateNudgingReset.setOnClickListener(this::resetRateNudging);

        binding.debugNotifyOffersReset.setOnClickListener(this::resetNotifyOffers);

        binding.debugCampaignReset.setOnClickListener(this::resetCampaign);
        binding.debugPosDisclaimerReset.setOnClickListener(this::resetPosDisclaimer);

        binding.debugGarveVikReset.setOnClickListener(this::resetGarveVik);
        binding.debugGarveVikDelete.setOnClickListener(this::deleteGarveVik);
        binding.debugWifiNotification.setOnClickListener(this::resetWifiNotification);
        binding.debugGarveVikLoad.setOnClickListener(this::loadGarveVik);

        // Each checkbox state is set before its listener is attached, so the initial setChecked
        // does not write the flag back. The flag numbers are passed to config as given.
        binding.debugFlagLogResponseBodies.setChecked(this.config.hasDebugFlag(1));
        binding.debugFlagLogResponseBodies.setOnCheckedChangeListener((button, checked) -> this.onLogResponseBodiesChecked(button, checked));
        binding.debugFlagSuppressPrematureShopping.setChecked(this.config.hasDebugFlag(2));
        binding.debugFlagSuppressPrematureShopping.setOnCheckedChangeListener((button, checked) -> this.onSuppressPrematureShoppingChecked(button, checked));
        binding.debugFlagLogResponseBodies.setChecked(this.config.hasDebugFlag(1));
        binding.debugFlagLogResponseBodies.setOnCheckedChangeListener((button, checked) -> this.onLogResponseBodiesCheckedChanged(button, checked));

        // Theme rows are built synchronously from ThemeStore. Feature flag rows appear later and
        // are replaced on every emission.
        this.showThemes();
        disposables.add(this.featureFlagRepository.fetchFlags().subscribe(flags -> showFeatureFlags((List<FeatureFlag>) flags)));
    }

    private void showUserInfo(final User user) {
        binding.debugUserId.setText(String.format(Locale.ROOT, "%d", user.getId()));

        final BankAccount account = user.getActiveBankAccount();
        // With no active bank account, a placeholder text is shown instead of an id.
        binding.debugBankAccountId.setText(account != null ?
                String.format(Locale.ROOT,"%d", account.getId()) : "No account");
        binding.debugUserAgreementVersion.setText(String.format(Locale.ROOT,"%d",
                user.getAcceptedUserAgreementVersion()));
        binding.debugCompetitionVersion.setText(String.format(Locale.ROOT,"%d",
                user.getAcceptedCompetitionAgreementVersion()));
    }

    private void handleUserLoadError(Throwable error) {
        // Not being logged in is expected here, so the user fields simply stay blank; every other
        // error is reported.
        if (!(error instanceof NotLoggedInError)) {
            reportError(error);
        }
    }

    private void onWifiSsidChanged(CharSequence text) {
        // The text is stored exactly as typed, including an empty string.
        wifiManager.setSsid(text.toString());
    }

    private void onWifiPasswordChanged(CharSequence text) {
        wifiManager.setPassword(text.toString());
    }

    private void copyAuthToken(Unit unit) {
        copyToClipboard("Authentication token", sessionManager.getAuthToken());
    }

    /**
     * Requests the token again on each tap, so the copied value reflects the service at that
     * moment.
     */
    private void copyFirebaseTokenFromService(Unit unit) {
        disposables.add(MessagingService.tokenSingle().subscribe(
                this::copyFirebaseToken, this::reportError));
    }

    private void copyFirebaseToken(String token) {
        copyToClipboard("Firebase instance ID", token);
    }

    private void showFirebaseToken(String token) {
        binding.debugFirebaseToken.setText(token);
    }

    private void onLogResponseBodiesChecked(CompoundButton button, boolean checked) {
        this.config.setDebugFlag(1, checked);
    }

    private void onSuppressPrematureShoppingChecked(CompoundButton button, boolean checked) {
        this.config.setDebugFlag(2, checked);
    }

    /**
     * Registered as the log-response-bodies listener; it writes the same flag 1 as
     * onLogResponseBodiesChecked.
     */
    private void onLogResponseBodiesCheckedChanged(
            CompoundButton compoundButton,
            boolean checked) {
        this.config.setDebugFlag(1, checked);
    }

    private void loadGarveVik(View view) {
        // Subscribes with no handlers, so the emitted value is discarded.
        disposables.add(this.searchManager.getStore().subscribe());
    }

    private void resetWifiNotification(View view) {
        this.wifiManager.clearNotificationShown();
    }

    private void deleteGarveVik(View view) {
        // Logs when the clear is subscribed and when it completes; the result itself is ignored.
        disposables.add(this.searchManager.clearFavorites().doOnSubscribe(DebugFragment::logDeletingGarveVik)
                .doOnComplete(DebugFragment::logGarveVikDone)
                .subscribe());
    }

    private void resetGarveVik(View view) {
        // Passes 1 to removeStoreAsync as given, runs it on the io scheduler and observes on the
        // main thread.
        disposables.add(this.garveVikManager
                .removeStoreAsync(1)
                .subscribeOn(this.schedulers.io())
                .observeOn(this.schedulers.mainThread())
                .subscribe());
    }

    private void resetPosDisclaimer(View view) {
        this.syncManager.resetPosDisclaimer();
    }

    private void resetCampaign(View view) {
        this.campaignManager.clearUserPreferences();
    }

    private void resetNotifyOffers(View view) {
        this.sessionManager.resetNotifyOffers();
    }

    private void resetRateNudging(View view) {
        this.syncManager.resetRateNudging();
    }

    private void resetSwipeNudging(View view) {
        this.swipeNudgeManager.reset();
    }

    private void dismissOnboarding(View view) {
        // Where resetOnboarding clears the counts, this raises every display count.
        this.onboardingManager.incrementAllDisplayCounts();
    }

    private void resetOnboarding(View view) {
        this.onboardingManager.resetOnboardingState();
        // Also removes a key held directly in the injected preferences; apply writes it
        // asynchronously.
        this.preferences.edit().remove("self_scan_did_show_first_job_onboarding").apply();
    }

    private void showDrivingbookOnboarding(final View view) {
        // host is null when there is no attached host; the tap then does nothing.
        if (host != null) host.getNavigator2().navigateTo(DrivingBookOnboardingFragment.class);
    }

    private void showBagsOnboarding(final View view) {
        if (host != null) host.getNavigator2().navigateTo(OnboardingFragment.class);
    }

    private void showBagsContextOnboarding(View view) {
        if (host != null) host.getNavigator2().navigateTo(DeliveryBagsOnboardingFragment.class);
    }

    private void playPushSound(final View view) {
        // MediaPlayer.create returns null when the resource cannot be prepared, so playback is
        // skipped. The player releases itself on completion, so no field needs to hold it.
        MediaPlayer mp = MediaPlayer.create(getContext(), RawIds.ALERT_SOUND);
        if (mp != null) {
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        }
    }

    private void resetAlgoliaQueryCount(View view) {
        // Reads the count back after the reset instead of assuming 0, then disables the button
        // until the view is created again.
        this.searchManager.resetAlgoliaQueryCount();
        binding.debugAlgoliaQueryCount.setText(
                String.format(Locale.ROOT, "%d", this.searchManager.getAlgoliaQueryCount()));
        view.setEnabled(false);
    }

    /**
     * Static, with the binding passed in, so withBinding can supply the binding it holds.
     */
    private static void showShoppingListId(Integer shoppingListId, FragmentDebugBinding binding) {
        binding.debugShoppingListId.setText(
                String.format(Locale.ROOT, "%d", shoppingListId));
    }

    /**
     * Reached at most once because of firstElement; each further call would add another click
     * subscription for the same view.
     */
    private void onShoppingListIdChanged(Integer shoppingListId) {
        withBinding(binding -> showShoppingListId(shoppingListId, binding));

        disposables.add(ViewClicks.clicks(binding.debugShoppingListIdBelbeTor)
                .subscribe(ignore -> handleShoppingListScan(shoppingListId, ignore)));
    }

    private void handleShoppingListScan(Integer remoteId, Unit unit) {
        // The URL opens through the context that withContext passes in.
        withContext(context -> {
            openShoppingListUrl(remoteId, context);
        });
    }

    private void openShoppingListUrl(Integer remoteId, Context context) {
        // Builds the share URL from the remote id, opens it, then logs it and shows it in a toast.
        final String url = shoppingListRepository.getShareUrl(remoteId);
        IntentLauncher.openWebUrl(context, url);
        Logger.d("Opening shopping list app switch url: %s", url);
        Toast.makeText(context, String.format("Opening url:\n%s", url), Toast.LENGTH_SHORT).show();
    }

    private void copyUserId(Unit unit) {
        // Copies whatever the user-id view shows, which stays empty until showUserInfo has run.
        copyToClipboard("Vigo User ID", binding.debugUserId.getText().toString());
    }

    /**
     * Returns silently when there is no context, for example after detach, or no clipboard
     * service. Otherwise it sets a plain-text clip labelled with desc and toasts that label.
     */
    private void copyToClipboard(String desc, String data) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }

        ClipData clip = ClipData.newPlainText(desc, data);
        clipboard.setPrimaryClip(clip);

        String message = String.format("%s kopieret til clipboard", desc);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private void logOnboardingState(View button) {
        Date today = new Date();

        for (int xdx = 5; xdx > 0; --xdx) {
            // Steps back whole days from now, oldest first. For xdx=5 the offset is 432000 × 1000L
            // = 432,000,000 ms; the long literal keeps the multiplication in long range. Each date
            // is passed with true.
            final Date current = new Date(today.getTime() - xdx * 24 * 60 * 60 * 1000L);

            Logger.d("%s: %s", current.toString(),
                    onboardingManager.claimBagsOnboardingDisplay(true, current) ? "bags onboarding shown" : "bags onboarding not shown");
        }
    }

    private static void logGarveVikDone() {
        Logger.d("Done Virtual Store");
    }

    /**
     * Its signature matches doOnSubscribe; the disposable is ignored.
     */
    private static void logDeletingGarveVik(Disposable disposable) {
        Logger.d("Deleting Virtual Store...");
    }

    private void showThemes() {
        // Clears and rebuilds one row per theme type, each inflated with that type's current style
        // resource, so applyTheme can call this again to refresh.
        binding.debugThemesContainer.removeAllViews();

        for (VigoTheme.Type themeType : VigoTheme.Type.values()) {
            final VigoTheme currentTheme = themeManager.getCurrentTheme(themeType);

            LayoutDebugThemeBinding themeBinding = ViewBindingInflater.inflate(
                    binding.debugThemesContainer, LayoutDebugThemeBinding.class, currentTheme.getStyleResource());
            binding.debugThemesContainer.addView(themeBinding.getRoot());

            themeBinding.debugThemeHeader.setText(themeTypeLabel(themeType));
            themeBinding.debugThemeText.setText(currentTheme.getName());
            themeBinding.debugThemeButtonChange.setOnClickListener(
                    view -> showThemePicker(themeType, view));
        }
    }

    private void showFeatureFlags(List<FeatureFlag> features) {
        // Replaces all rows on each call. The checkbox only mirrors isEnabled; no listener is
        // attached, so toggling it does not change the flag.
        binding.debugFeatureFlagsContainer.removeAllViews();

        for (final FeatureFlag feature : features) {
            LayoutDebugFeatureFlagBinding testBinding = ViewBindingInflater.inflate(
                    binding.debugFeatureFlagsContainer, LayoutDebugFeatureFlagBinding.class, getComponentTheme());
            binding.debugFeatureFlagsContainer.addView(testBinding.getRoot());

            testBinding.debugFeatureFlag.setText(feature.getFeature());
            testBinding.debugFeatureFlagCheck.setChecked(feature.isEnabled());
        }
    }

    private void showThemePicker(
            final VigoTheme.Type themeType,
            View view) {

        // Lists the type's themes by name; choosing one saves it and rebuilds the theme rows.
        Messenger.create(binding.debugThemesContainer.getContext())
                .title(String.format("Vælg %s tema", themeTypeLabel(themeType)))
                .list(Messenger.ListOptions.fromList(themeManager.getThemes(themeType))
                        .labels(theme -> ((VigoTheme) theme).getName())
                        .onSelect((index, selection) -> applyTheme(index, (VigoTheme) selection)))
                .show();
    }

    private void applyTheme(int index, VigoTheme theme) {
        // Saves first, then rebuilds, so the rebuilt row reads the new theme's name and style.
        themeManager.saveTheme(theme);
        showThemes();
    }

    private String themeTypeLabel(VigoTheme.Type themeType) {
        // A switch expression with no default must cover every Type constant; adding a constant
        // without a case here fails compilation.
        return switch (themeType) {
            case DEFAULT -> "Standard";
            case DELIVERY -> "Indkøber";
        };
    }
}
