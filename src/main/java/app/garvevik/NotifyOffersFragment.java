/*
 * Screen with push and email toggles for offer notifications. On view creation it fills the
 * toggles from SessionManager's user. A save click reads both toggles, sends them through
 * updateNotifyOffers and shows the progress view once the request is subscribed. On completion it
 * passes the values to navigateWithResult under "notify_offers", and failures go to reportError.
 * All subscriptions are added to the base class's disposables.
 */
package app.garvevik;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import services.SessionManager;

import dk.zalroza.rema1000.databinding.ContextNotifyOffersBinding;
import dk.zalroza.rema1000.model.user.User;

import kotlin.Unit;

import com.jakewharton.rxbinding3.view.RxView;
import io.reactivex.disposables.Disposable;

public class NotifyOffersFragment extends HiltFragmentBase<ContextNotifyOffersBinding> {
    /**
     * Set by NotifyOffersMembersInjector; onViewCreated dereferences it, so injection must happen
     * first.
     */
    SessionManager sessionManager;

    @Override protected Class<ContextNotifyOffersBinding> getContentClass() {
        return ContextNotifyOffersBinding.class;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        applyEndMargin(contentBinding.notificationNotifyOffersTitle);

        NotifyOffersFragment fragment = this;
        // Any later emission from getUser rebinds both toggles, overwriting toggle changes the
        // user has not saved yet.
        disposables.add(sessionManager.getUser().subscribe(((given0) -> { fragment.bindUser(given0); })));

        disposables.add(RxView.clicks(contentBinding.notificationNotifyOffersSave).subscribe(((given0) -> { fragment.onSaveClick(given0); })));

        contentBinding.notificationNotifyOffersProgressView.bindLifecycle(getViewLifecycleOwner());

        // The progress view starts hidden and is shown only when a save request is subscribed.
        contentBinding.notificationNotifyOffersProgressView.setProgressVisible(false);
    }

    private void bindUser(User user) {
        contentBinding.notificationNotifyOffersPushToggle.setChecked(user.isNotifyOffersPushEnabled());
        contentBinding.notificationNotifyOffersEmailsToggle.setChecked(user.isNotifyOffersEmailEnabled());
    }

    private void onSaveClick(Unit unit) {
        saveSettings();
    }

    private void saveSettings() {
        // Returns early when the base class reports no binding, since the toggles are read from
        // it.
        if (!hasBinding()) return;
        boolean mailEnabled = contentBinding.notificationNotifyOffersEmailsToggle.isChecked();
        boolean pushEnabled = contentBinding.notificationNotifyOffersPushToggle.isChecked();
        // The toggle values are captured before the request, so the result reports what was sent
        // even if the toggles change while it runs.
        disposables.add(sessionManager.updateNotifyOffers(mailEnabled, pushEnabled).
                doOnSubscribe(this::showProgress).
                subscribe(() -> onSaveSuccess(mailEnabled, pushEnabled), this::reportError));
    }

    private void onSaveSuccess(boolean mailEnabled, boolean pushEnabled) {
        sendResult(mailEnabled, pushEnabled);
    }

    private void showProgress(Disposable disposable) {
        contentBinding.notificationNotifyOffersProgressView.setProgressVisible(true);
    }

    private void sendResult(boolean mailEnabled, boolean pushEnabled) {
        navigateWithResult("notify_offers",
                (bundle) -> putToggles(mailEnabled, pushEnabled, bundle));
    }

    /**
     * The receiver of the "notify_offers" result reads the values under these two keys.
     */
    private static void putToggles(boolean mailEnabled, boolean pushEnabled, Bundle bundle) {
        bundle.putBoolean("mail_enabled", mailEnabled);
        bundle.putBoolean("push_enabled", pushEnabled);
    }
}
