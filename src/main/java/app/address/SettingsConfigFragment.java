/*
 * Settings screen that shows the current user's validation status, notification, driving book and
 * sponsor club choices, plus the belbeTor configuration state, and sends switch changes back
 * through SessionManager or belbeTorManager. onViewCreated wires the switches and buttons to Rx
 * subscriptions held in disposables, then subscribes to the user stream so that each emitted user
 * is redrawn by bindUser. Redraws run inside runIfAttached, which raises the updating flag so the
 * switch filters drop the checked-change events the redraw itself causes. Sponsor club screens
 * open as target fragments and report back through onActivityResult, which refreshes the user and
 * so leads to another redraw.
 */
package app.address;

import app.screens.ChildFragmentHost;
import app.hilt.fragments.SimpleMessageFragment;
import account.fragment.SignupDeliveryDetailsFragment;
import app.belbetor.ConfigurationOnboardingFragment;
import app.ui.sponsorclub.SponsorClubCancelFragment;
import app.ui.sponsorclub.SponsorClubSearchFragment;
import app.util2.RxUtils;
import app.util2.Task;
import app.resources.ResourceIds2;
import app.permission.PermissionLauncher;

import com.jakewharton.rxbinding3.widget.RxCompoundButton;

import language.LanguageCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.app.fragment.delivery.DefaultValues;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryValidationReceiptFragment;
import dk.zalroza.rema1000.app.fragment.drivingbook.DrivingBookOnboardingFragment;
import dk.zalroza.rema1000.app.fragment.transition.NavigationController;
import dk.zalroza.rema1000.databinding.FragmentSettingsConfigBinding;
import dk.zalroza.rema1000.model.sponsorclub.SponsorClub;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.model.user.UserIdentity;

import javax.inject.Inject;

import kotlin.Unit;

import control.ComponentManagerHolder;
import services.SessionManager;

import com.jakewharton.rxbinding3.view.RxView;
import timber.log.Timber;

public class SettingsConfigFragment extends HiltFragmentBase<FragmentSettingsConfigBinding> implements ChildFragmentHost {

    /**
     * Request codes passed to setTargetFragment; onActivityResult uses them to tell a result from
     * the sponsor club search screen (select) from one from the cancel screen (cancel).
     */
    private static final int REQUEST_SELECT_SPONSOR_CLUB = 11223;
    private static final int REQUEST_CANCEL_SPONSOR_CLUB = 11224;

    /**
     * Log-only callbacks for the refreshed user; the screen is redrawn by the observeUser
     * subscription, not by these.
     */
    private static void logSponsorClubSelected(User user) {
        Timber.d("updated after sponsor club select");
    }

    private static void logSponsorClubCancelled(User user) {
        Timber.d("updated after sponsor club cancelled");
    }

    @Inject
    SessionManager viewModel;

    @Inject
    ComponentManagerHolder belbeTorManager;

    @Inject
    LanguageCenter strings;

    @Inject
    PermissionLauncher permissions;

    /**
     * True only while runIfAttached runs a programmatic update; the three switch filters read it
     * to drop events that did not come from the user.
     */
    private boolean updating = false;

    @Override
    protected Class<FragmentSettingsConfigBinding> getBindingClass() {
        return FragmentSettingsConfigBinding.class;
    }

    @NonNull
    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.SETTINGS_CONFIG;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result refreshes the user, and the new user then flows through
        // observeUser into bindUser. A select result also needs a non-null data intent, while a
        // cancel result does not. Other request codes are ignored.
        switch (requestCode) {
            case REQUEST_CANCEL_SPONSOR_CLUB:
                if (resultCode == Activity.RESULT_OK)
                    disposables.add(viewModel.refreshUser().subscribe(u -> logSponsorClubCancelled(u)));
                break;

            case REQUEST_SELECT_SPONSOR_CLUB:
                if (resultCode == Activity.RESULT_OK && data != null)
                    disposables.add(viewModel.refreshUser().subscribe(u -> logSponsorClubSelected(u)));
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The bank account settings view gets this fragment as its host, which this class offers
        // through ChildFragmentHost.
        binding.configBankAccountSettings.attachFragment(this);
        binding.progressView.bindLifecycle(getViewLifecycleOwner());

        addContentMarginBottomPadding(binding.settingsConfigScroll);

        disposables.add(
            RxView.clicks(binding.configSponsorclub)
                .subscribe(u -> onSponsorClubClick(u))
        );
        // skipInitialValue drops the current state emitted on subscribe, so attaching the listener
        // does not write the setting back; the filter then drops changes made during
        // runIfAttached.
        disposables.add(
            RxCompoundButton.checkedChanges(binding.configSwitchNotifications).skipInitialValue()
                .filter(p -> isNotUpdatingNotifications(p))
                .subscribe(p -> updateNotifications(p))
        );
        disposables.add(
            RxCompoundButton.checkedChanges(binding.configSwitchDrivingBook).skipInitialValue()
                .filter(p -> isNotUpdatingDrivingBook(p))
                .subscribe(p -> updateDrivingBook(p))
        );
        disposables.add(
            RxView.clicks(binding.configButtonInfoDrivingBook)
                .subscribe(u -> onDrivingBookInfoClick(u))
        );
        disposables.add(
            RxView.clicks(binding.configButtonInfoBelbeTor)
                .subscribe(u -> onBelbeTorInfoClick(u))
        );
        disposables.add(
            RxCompoundButton.checkedChanges(binding.configSwitchBelbeTor).skipInitialValue()
                .filter(p -> isNotUpdatingBelbeTor(p))
                .subscribe(p -> updateBelbeTor(p))
        );
        disposables.add(
            RxView.clicks(binding.configValidationDetailsValidate)
                .subscribe(u -> onValidateClick(u))
        );
        disposables.add(
            RxView.clicks(binding.configValidationDetailsShowReceipt)
                .subscribe(u -> onShowReceiptClick(u))
        );

        // The spinner shows until a user is loaded, and bindUser hides it after the first draw.
        binding.progressView.setProgressVisible(!viewModel.isUserLoaded());

        // Only states that hold a user pass; empty states leave the screen as it is.
        disposables.add(
            viewModel.observeUser()
                .filter(s -> s.hasValue())
                .map(s -> s.getValue())
                .subscribe(u -> refreshWithUser(u))
        );
    }

    private void onSponsorClubClick(Unit u) {
        chooseSponsorClub();
    }

    private boolean isNotUpdatingNotifications(Boolean checked) {
        return !updating;
    }

    private boolean isNotUpdatingDrivingBook(Boolean checked) {
        return !updating;
    }

    private void onDrivingBookInfoClick(Unit u) {
        openDrivingBookInfo();
    }

    private void onBelbeTorInfoClick(Unit u) {
        openBelbeTorInfo();
    }

    private boolean isNotUpdatingBelbeTor(Boolean checked) {
        return !updating;
    }

    /**
     * Both validation buttons do nothing when no host is attached. Validate opens the delivery
     * details signup screen on the back stack; show receipt opens the receipt screen with
     * show_back false and show_update_option true.
     */
    private void onValidateClick(Unit u) {
        if (host != null)
            host.getNavigator2().createSwitchTransition(SignupDeliveryDetailsFragment.class)
                .enableAddToBackStack();
    }

    private void onShowReceiptClick(Unit u) {
        if (host != null)
            host.getNavigator2().createSwitchTransition(DeliveryValidationReceiptFragment.class)
                .withBoolean("show_back", false)
                .withBoolean("show_update_option", true);
    }

    /**
     * Checks the belbeTor switch again under the updating flag, so updateBelbeTor is not called
     * back; updateBelbeTor unchecks the switch when the user turns it on.
     */
    public void resetBelbeTorSwitch() {
        runIfAttached(() -> checkBelbeTorSwitch());
    }

    private void checkBelbeTorSwitch() {
        binding.configSwitchBelbeTor.setChecked(true);
    }

    private void refreshWithUser(@NonNull User user) {
        runIfAttached(() -> bindUser(user));
    }

    /**
     * Two layouts. With an identity, the header says validated, the receipt and disclaimer show,
     * the validate button hides and the details show the address, with "-" passed as the default.
     * Without one, the reverse holds and the details show a not-validated text. Switches and
     * sponsor club text are then set from the user, all under the updating flag set by
     * refreshWithUser.
     */
    private void bindUser(@NonNull User user) {
        UserIdentity identity = user.getIdentity();
        if (identity != null) {
            // validated
            binding.configValidationHeader
                .setText(strings.getString(
                    ResourceIds2.VALIDATED_HEADER,
                    ResourceIds2.VALIDATED_HEADER_FALLBACK
                ));
            binding.configValidationDetailsShowReceipt.setVisibility(View.VISIBLE);
            binding.configValidationDetailsDisclaimer.setVisibility(View.VISIBLE);
            binding.configValidationDetailsValidate.setVisibility(View.GONE);

            String details = DefaultValues.valueOrDefault(identity.getAddress(), "-");
            binding.configValidationDetails.setText(details);
        } else {
            // not validated
            binding.configValidationHeader
                .setText(strings.getString(
                    ResourceIds2.NOT_VALIDATED_HEADER,
                    ResourceIds2.NOT_VALIDATED_HEADER_FALLBACK
                ));
            binding.configValidationDetailsShowReceipt.setVisibility(View.GONE);
            binding.configValidationDetailsDisclaimer.setVisibility(View.GONE);
            binding.configValidationDetailsValidate.setVisibility(View.VISIBLE);

            binding.configValidationDetails.setText(strings.getString(
                ResourceIds2.NOT_VALIDATED_DETAILS,
                ResourceIds2.NOT_VALIDATED_DETAILS_FALLBACK
            ));
        }

        binding.configSwitchNotifications.setChecked(user.getAcceptNotifications());
        binding.configSwitchDrivingBook.setChecked(user.isDrivingBookEnabled());
        showSponsorClub(user.getSponsorClub());
        // This switch follows belbeTorManager state, not any field of the user.
        binding.configSwitchBelbeTor.setChecked(
            belbeTorManager.getState().isConfigured()
        );
        binding.progressView.setProgressVisible(false);
    }

    private void showSponsorClub(@Nullable SponsorClub sponsorClub) {
        if (sponsorClub != null) {
            // The pattern must hold one format specifier for the club name; a pattern asking for
            // more arguments makes String.format throw. This uses the LanguageCenter singleton
            // rather than the injected strings field.
            String pattern = LanguageCenter.getInstance().getString(
                ResourceIds2.SPONSOR_CLUB_CHOSEN, ResourceIds2.SPONSOR_CLUB_CHOSEN_FALLBACK
            );
            binding.configChooseSponsorclub.setText(
                String.format(pattern, sponsorClub.getName())
            );
        } else {
            binding.configChooseSponsorclub.setText(
                LanguageCenter.getInstance().getString(
                    ResourceIds2.SPONSOR_CLUB_NONE, ResourceIds2.SPONSOR_CLUB_NONE_FALLBACK
                )
            );
        }
    }

    private void chooseSponsorClub() {
        // Without a current user a tap does nothing. A user with a club goes to the cancel screen,
        // and one without a club goes to the search screen.
        User user = viewModel.getCurrentUser();
        if (user == null) return;

        SponsorClub club = user.getSponsorClub();

        if (club != null) navigateToSponsorClubEdit(club);
        else navigateToSponsorClubSelect();
    }

    private void updateDrivingBook(boolean enable) {
        // Errors go to reportError; the switch is not reset here, so it stays as the user set it
        // unless a later user redraw changes it.
        disposables.add(
            viewModel.setDrivingBookEnabled(enable)
                .subscribe(
                    RxUtils.noOpAction,
                    throwable -> reportError(throwable)
                )
        );
    }

    private void updateNotifications(boolean accept) {
        // When the permission launcher is not registered and the user turns notifications on, a
        // message screen is shown first; the setting is sent either way.
        if (!permissions.isRegistered() && accept)
            withNavigator(nav -> showNotificationsMessage(nav));

        disposables.add(
            viewModel.setAcceptNotifications(accept)
                .subscribe(
                    RxUtils.noOpAction,
                    throwable -> reportError(throwable)
                )
        );
    }

    private void updateBelbeTor(boolean enable) {
        // Turning the switch on enables nothing here: the switch is set back off under the
        // updating flag and the onboarding screen opens. Turning it off clears the configuration
        // directly.
        if (enable) {
            runIfAttached(() -> binding.configSwitchBelbeTor.setChecked(false));
            openBelbeTorInfo();

        } else belbeTorManager.resetConfiguration();
    }

    private static void showNotificationsMessage(NavigationController navigator) {
        navigator.navigateTo(SimpleMessageFragment.class);
    }

    private void openDrivingBookInfo() {
        withNavigator(nav -> showDrivingBookInfo(nav));
    }

    private static void showDrivingBookInfo(NavigationController navigator) {
        navigator.createSwitchTransition(DrivingBookOnboardingFragment.class);
    }

    private void openBelbeTorInfo() {
        withNavigator(nav -> showBelbeTorInfo(nav));
    }

    private static void showBelbeTorInfo(NavigationController navigator) {
        navigator.createSwitchTransition(ConfigurationOnboardingFragment.class);
    }

    private void navigateToSponsorClubEdit(@NonNull SponsorClub sponsorClub) {
        // The current club is sent as arg_club, and this fragment is marked as target with
        // REQUEST_CANCEL_SPONSOR_CLUB so that the result lands in onActivityResult.
        if (host != null)
            host.getNavigator2().navigateTo(SponsorClubCancelFragment.class)
                .setTargetFragment(this, REQUEST_CANCEL_SPONSOR_CLUB)
                .withSerializableValue("arg_club", sponsorClub);
    }

    private void navigateToSponsorClubSelect() {
        if (host != null)
            host.getNavigator2().navigateTo(SponsorClubSearchFragment.class)
                .setTargetFragment(this, REQUEST_SELECT_SPONSOR_CLUB);
    }

    // Marks programmatic view updates so the switch listeners ignore them.
    private void runIfAttached(Task action) {
        // Without a binding, because the view is destroyed or not yet created, the action is
        // dropped together with its flag toggle.
        if (hasBinding()) {
            updating = true;
            action.execute();
            updating = false;
        }
    }
}
