package app.garvevik;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.SessionManager;

import dk.zalroza.rema1000.databinding.ContextNotifyOffersBinding;
import dk.zalroza.rema1000.model.user.User;

import veltetor.t_2;

import q6.g;

/**
 * Shows the push and email offer toggles. Both are saved in one call, and on success they are
 * returned as the "notify_offers" result.
 */
public class NotifyOffersFragment extends HiltFragmentBase<ContextNotifyOffersBinding> {
    SessionManager offersViewModel;

    @Override protected Class<ContextNotifyOffersBinding> getContentClass() {
        return ContextNotifyOffersBinding.class;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        applyEndMargin(binding.notificationNotifyOffersTitle);

        NotifyOffersFragment fragment = this;
        DisposableUtils.e(offersViewModel.getUser().L(((given0) -> { fragment.bindUser((User)given0); })));

        DisposableUtils.e(g.f(binding.notificationNotifyOffersSave).o0(((given0) -> { fragment.onSaveClick((t_2)given0); })));

        binding.notificationNotifyOffersProgressView.c(getViewLifecycleOwner());

        // Starts hidden; showProgress turns it on only once the save call is subscribed.
        binding.notificationNotifyOffersProgressView.setProgressVisible(false);
    }

    private void bindUser(User user) {
        binding.notificationNotifyOffersPushToggle.setChecked(user.isNotifyOffersPushEnabled());
        binding.notificationNotifyOffersEmailsToggle.setChecked(user.isNotifyOffersEmailEnabled());
    }

    /**
     * The click value is ignored; every click starts a save.
     */
    private void onSaveClick(t_2 unit) {
        saveSettings();
    }

    private void saveSettings() {
        // Both toggles are read from the binding, so without one there is nothing to save.
        if (!hasBinding()) return;
        // The states are captured once here. The result sent after success therefore matches what
        // was saved, even if a toggle changes while the call is running.
        boolean mailEnabled = binding.notificationNotifyOffersEmailsToggle.isChecked();
        boolean pushEnabled = binding.notificationNotifyOffersPushToggle.isChecked();
        DisposableUtils.e(offersViewModel.n(mailEnabled, pushEnabled).
                doOnSubscribe(this::showProgress).
                subscribe(() -> onSaveSuccess(mailEnabled, pushEnabled), this::reportError));
    }

    private void onSaveSuccess(boolean mailEnabled, boolean pushEnabled) {
        sendResult(mailEnabled, pushEnabled);
    }

    private void showProgress(F6.c_2 disposable) {
        binding.notificationNotifyOffersProgressView.setProgressVisible(true);
    }

    private void sendResult(boolean mailEnabled, boolean pushEnabled) {
        navigateWithResult("notify_offers",
                (bundle) -> putToggles(mailEnabled, pushEnabled, bundle));
    }

    /**
     * The reader of the "notify_offers" result must use these exact keys.
     */
    private static void putToggles(boolean mailEnabled, boolean pushEnabled, Bundle bundle) {
        bundle.putBoolean("mail_enabled", mailEnabled);
        bundle.putBoolean("push_enabled", pushEnabled);
    }
}
