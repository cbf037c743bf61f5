/*
 * Wraps an identity-verification screen as a ConstraintLayout whose UI moves between a start
 * state, a progress spinner, a status panel and a success panel through ConstraintTransitions.
 * bindValidation must run first: it stores the config and session manager and wires the start
 * button to startMitIdFlow, which asks the LoginProvider for a URL and opens it in a custom tab.
 * The result comes back through handleRedirect, which chooses success, cancel or a failure code
 * from the redirect URI. Outcomes and button presses are pushed to one PublishSubject read through
 * getEvents, and dispose ends the subscriptions and the tab service binding together.
 */
package dk.zalroza.rema1000.widget;

import app.resources.LayoutIds;
import app.resources.ResourceIds2;
import app.resources.StyleableIds;

import io.reactivex.Observable;

import app.ui.ConstraintTransitions;

import clicks.ViewClicks;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.databinding.LayoutMitidWidgetBinding;
import dk.zalroza.rema1000.service.error.ApiError;

import kotlin.Unit;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.subjects.PublishSubject;

import services.SessionManager;

import login.LoginProvider;

import language.LanguageCenter;

import logging.Logger;

public class MitIDWidget extends ConstraintLayout implements Disposable {

    public interface WidgetProvider {
        MitIDWidget getWidget();
    }

    private final LayoutMitidWidgetBinding binding;

    private final CustomTabsIntent.Builder tabsBuilder;
    /**
     * Passed to newSession when the tab service connects; it overrides no callbacks, so navigation
     * events from the tab are ignored.
     */
    private final CustomTabsCallback tabsCallback = new CustomTabsCallback() {
    };
    private final CustomTabsServiceConnection serviceConnection;
    /**
     * True only when bindCustomTabsService succeeded and dispose has not yet unbound it, so the
     * connection is unbound at most once.
     */
    private boolean tabsServiceBound;
    /**
     * Holds the progress view, the start-button subscription, each login request and the
     * session-update subscription, so one dispose call ends them all.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Raw subject fed by button clicks, redirects and errors; it has no replay, so a subscriber
     * only sees events emitted after it subscribes.
     */
    private final PublishSubject events = PublishSubject.create();
    /**
     * Both fields stay null until bindValidation sets them, so handleRedirect and
     * startAuthSubscription depend on bindValidation having run.
     */
    private SessionManager authService;
    private RemaConfig config;

    public MitIDWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MitIDWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(new ContextThemeWrapper(context, defStyleAttr), attrs, defStyleAttr);
        // Inflates the layout into this view first, so bind can find the children already
        // attached.
        View.inflate(context, LayoutIds.layout_mitid_widget, this);
        binding = LayoutMitidWidgetBinding.bind(this);

        // Each of the three success strings has a plain attribute and a key attribute; in layout
        // preview or without a key the plain value is used, otherwise the key and the plain value
        // both go to LanguageCenter.translate.
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.MitIDWidget, 0, defStyleAttr);
            final String successHeader = a.getString(StyleableIds.MitIDWidget_successHeader);
            String successHeaderFmt = a.getString(StyleableIds.MitIDWidget_successHeaderKey);
            if (isInEditMode() || TextUtils.isEmpty(successHeaderFmt)) {
                setSuccessHeader(successHeader);
            } else {
                setSuccessHeader(LanguageCenter.getInstance().translate(successHeaderFmt, successHeader));
            }
            final String successText = a.getString(StyleableIds.MitIDWidget_successText);
            String successTextFmt = a.getString(StyleableIds.MitIDWidget_successTextKey);
            if (isInEditMode() || TextUtils.isEmpty(successTextFmt)) {
                setSuccessText(successText);
            } else {
                setSuccessText(LanguageCenter.getInstance().translate(successTextFmt, successText));
            }
            final String successButtonText = a.getString(StyleableIds.MitIDWidget_successButtonText);
            String successButtonTextFmt = a.getString(StyleableIds.MitIDWidget_successButtonTextKey);
            if (isInEditMode() || TextUtils.isEmpty(successButtonTextFmt)) {
                setSuccessButtonText(successButtonText);
            } else {
                setSuccessButtonText(LanguageCenter.getInstance().translate(successButtonTextFmt, successButtonText));
            }
            // Returns the TypedArray to the pool; no attribute may be read after this.
            a.recycle();
        }

        // The progress view is itself a Disposable, so it is ended along with the subscriptions in
        // dispose.
        disposables.add(binding.mitidProgressView);
        hideProgress();

        // Click streams are skipped in layout preview; the success button yields CONTINUE and the
        // later button yields ABORT.
        if (!isInEditMode()) {
            ViewClicks.clicks(binding.mitidSuccessButtonContinue)
                    .map(unit -> Event.continueEvent(unit))
                    .subscribe(events);

            ViewClicks.clicks(binding.velreVikLaterButton)
                    .map(unit -> Event.abortEvent(unit))
                    .subscribe(events);
        }
        // Starting state: only the start and later buttons show, while status, success and more
        // stay hidden until a transition or setMoreButtonEnabled changes them.
        binding.velreVikMoreButton.setVisibility(View.GONE);
        binding.velreVikStartValidationButton.setVisibility(View.VISIBLE);
        binding.velreVikLaterButton.setVisibility(View.VISIBLE);
        binding.velreVikStatusGroup.setVisibility(View.GONE);
        binding.mitidSuccessGroup.setVisibility(View.GONE);

        // Kept as a field so the session set on connection applies to every tab built afterwards;
        // a tab launched before the connection has no session.
        tabsBuilder = new CustomTabsIntent.Builder();

        // Warm up Chrome and attach its session to the tab builder once connected
        serviceConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                client.warmup(0);
                CustomTabsSession session = client.newSession(tabsCallback);
                tabsBuilder.setSession(session);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };

        // The bind result is recorded so dispose only unbinds a connection that was actually
        // bound.
        tabsServiceBound = CustomTabsClient.bindCustomTabsService(getContext(), "com.android.chrome", serviceConnection);
    }

    /**
     * INVISIBLE keeps the button's layout space, so views constrained to it do not move.
     */
    public void hideLaterButton() {
        binding.velreVikLaterButton.setVisibility(View.INVISIBLE);
    }

    /**
     * With startOnBind the flow launches at once, otherwise it waits for the start button. The
     * status button, shown only by showStatus, emits SUPPORT when pressed.
     */
    public void bindValidation(LoginProvider loginProvider, RemaConfig config, SessionManager sm, boolean startOnBind) {
        this.authService = sm;
        this.config = config;

        disposables.add(ViewClicks.clicks(binding.velreVikStartValidationButton)
                .forEach(unit -> onValidationStarted(loginProvider, unit))
        );

        ViewClicks.clicks(binding.velreVikStatusButton).map(unit -> Event.supportEvent(unit)).subscribe(events);

        if(startOnBind)
            startMitIdFlow(loginProvider);
    }

    /**
     * Click handler for the start button; the Unit value carries nothing and is ignored.
     */
    private void onValidationStarted(LoginProvider loginProvider, Unit unit) {
        startMitIdFlow(loginProvider);
    }

    /**
     * Runs from doOnSubscribe, so the spinner appears before the login request starts.
     */
    private void onFlowRequested(Disposable disposable) {
        showProgress();
    }

    /**
     * Verified and cancelled must match the whole URI, query included, while failures match on
     * path alone so the error_type query can vary; e.g. the failed path with
     * ?error_type=dac7_identity_type_mismatch shows the mismatch panel, then emits ERROR. A URI
     * matching none of the three does nothing.
     */
    public void handleRedirect(Uri uri) {
        final Uri failed = Uri.parse(config.identityFailedUrl);
        final Uri cancelled = Uri.parse(config.identityCancelledUrl);
        if (uri.equals(Uri.parse(config.identityVerifiedUrl))) {
            handleSuccess();
        } else if (uri.equals(cancelled)) {
            emitAbort();
        } else if (uri.getPath().equals(failed.getPath())) {
            handleErrorCode(uri.getQueryParameter("error_type"));
        }
    }

    public Observable getEvents() {
        return events;
    }

    /**
     * Hides the start, later and more buttons and the spinner, shows the success group, then emits
     * SUCCESS; pressing the success button afterwards yields CONTINUE.
     */
    private void handleSuccess() {
        ConstraintTransitions.applyWithTransition(this, this::applySuccessState);
        events.onNext(new Event(Event.Action.SUCCESS, null, null));
    }

    private void applySuccessState(ConstraintSet ct, ConstraintTransitions.TransitionOptions opt) {
        ct.setVisibility(binding.velreVikStartValidationButton.getId(), View.GONE);
        ct.setVisibility(binding.velreVikLaterButton.getId(), View.GONE);
        ct.setVisibility(binding.velreVikMoreButton.getId(), View.GONE);
        ct.setVisibility(binding.mitidSuccessGroup.getId(), View.VISIBLE);
        ct.setVisibility(binding.mitidProgressView.getId(), View.GONE);
        opt.useTransition = true;
    }

    /**
     * An ApiError of type AlreadyVerifiedIdentity becomes the already-verified panel with no
     * event; anything else, including the null passed from handleErrorCode, is emitted as ERROR
     * carrying err.
     */
    private void handleError(Throwable err) {
        if (err instanceof ApiError && ((ApiError) err).isErrorType("AlreadyVerifiedIdentity")) {
            showAlreadyVerified();
        } else {
            events.onNext(new Event(Event.Action.ERROR, null, err));
        }
    }

    /**
     * Null and unrecognised codes go to handleUnknownError, which emits its own ERROR and ABORT,
     * so the default branch returns before the trailing handleError. The two already-exists codes
     * share one panel.
     */
    private void handleErrorCode(String errorCode) {
        if (errorCode == null) {
            handleUnknownError();
            return;
        }
        switch (errorCode) {
            case "withheld_name_and_address_unsupported":
                showNameAddressUnsupported();
                break;
            case "unable_to_determine_residential_address":
                showAddressError();
                break;
            case "identity_verification_already_exists":
            case "dac7_identity_identifier_already_exists":
                showAlreadyVerified();
                break;
            case "dac7_identity_type_mismatch":
                showDac7Mismatch();
                break;
            default:
                handleUnknownError();
                return;
        }
        // Known failures still report an error event after showing their status
        handleError(null);
    }

    /**
     * Emits ERROR with a Throwable holding the localized generic message, then ABORT, so a
     * subscriber receives both in that order.
     */
    private void handleUnknownError() {
        handleError(new Throwable(LanguageCenter.getInstance().getString(ResourceIds2.mitid_error_key, ResourceIds2.mitid_error)));
        emitAbort();
    }

    /**
     * Each call makes a new request: the URL goes to openMitIdUrl and failures to handleError. The
     * subscription sits in disposables, so dispose also cancels a pending request.
     */
    private void startMitIdFlow(LoginProvider loginProvider) {
        disposables.add(loginProvider.startLogin()
                .doOnSubscribe(this::onFlowRequested)
                .subscribe(this::openMitIdUrl, this::handleError));
    }

    /**
     * Launches the tab with whatever session the builder holds, then hides the spinner after 1500
     * ms rather than at once, keeping it up while the tab opens.
     */
    private void openMitIdUrl(String url) {
        Logger.d("MitID url: %s", url);
        tabsBuilder.build().launchUrl(getContext(), Uri.parse(url));
        postDelayed(this::hideProgress, 1500);
    }

    /**
     * These four helpers differ only in resource ids; each string is looked up by key with a
     * fallback resource id and the three are passed to showStatus.
     */
    private void showAddressError() {
        final LanguageCenter lc = LanguageCenter.getInstance();
        showStatus(lc.getString(ResourceIds2.address_unknown_title_key, ResourceIds2.address_unknown_title), lc.getString(ResourceIds2.address_unknown_text_key, ResourceIds2.address_unknown_text), lc.getString(ResourceIds2.address_unknown_button_key, ResourceIds2.address_unknown_button));
    }

    private void showNameAddressUnsupported() {
        final LanguageCenter lc = LanguageCenter.getInstance();
        showStatus(lc.getString(ResourceIds2.name_address_unsupported_title_key, ResourceIds2.name_address_unsupported_title), lc.getString(ResourceIds2.name_address_unsupported_text_key, ResourceIds2.name_address_unsupported_text), lc.getString(ResourceIds2.name_address_unsupported_button_key, ResourceIds2.name_address_unsupported_button));
    }

    private void showAlreadyVerified() {
        final LanguageCenter lc = LanguageCenter.getInstance();
        showStatus(lc.getString(ResourceIds2.already_verified_title_key, ResourceIds2.already_verified_title), lc.getString(ResourceIds2.already_verified_text_key, ResourceIds2.already_verified_text), lc.getString(ResourceIds2.already_verified_button_key, ResourceIds2.already_verified_button));
    }

    private void showDac7Mismatch() {
        final LanguageCenter lc = LanguageCenter.getInstance();
        showStatus(lc.getString(ResourceIds2.dac7_type_mismatch_title_key, ResourceIds2.dac7_type_mismatch_title), lc.getString(ResourceIds2.dac7_type_mismatch_text_key, ResourceIds2.dac7_type_mismatch_text), lc.getString(ResourceIds2.dac7_type_mismatch_button_key, ResourceIds2.dac7_type_mismatch_button));
    }

    /**
     * A GONE group is made INVISIBLE so it is laid out with its new texts, and the switch to
     * visible is posted to a later pass of the main loop, where showValidationStatus animates it
     * in.
     */
    private void showStatus(String title, String subtitle, String button) {
        binding.velreVikStatusTitle.setText(title);
        binding.velreVikStatusText.setText(subtitle);
        binding.velreVikStatusButton.setText(button);

        if (binding.velreVikStatusGroup.getVisibility() != VISIBLE) {
            binding.velreVikStatusGroup.setVisibility(View.INVISIBLE);
        }
        post(() -> showValidationStatus(button));
    }

    private void emitAbort() {
        events.onNext(new Event(Event.Action.ABORT, null, null));
    }

    private void showProgress() {
        ConstraintTransitions.applyWithTransition(this, this::applyShowProgress);
    }

    /**
     * Only the spinner's visibility changes; every other view keeps its current constraints.
     */
    private void applyShowProgress(ConstraintSet ct, ConstraintTransitions.TransitionOptions opt) {
        ct.setVisibility(binding.mitidProgressView.getId(), View.VISIBLE);
        opt.useTransition = true;
    }

    private void hideProgress() {
        ConstraintTransitions.applyWithTransition(this, this::applyHideProgress);
    }

    private void applyHideProgress(ConstraintSet ct, ConstraintTransitions.TransitionOptions opt) {
        ct.setVisibility(binding.mitidProgressView.getId(), View.GONE);
        opt.useTransition = true;
    }

    private void showValidationStatus(String moreText) {
        ConstraintTransitions.applyWithTransition(this, (ct, opt) -> applyValidationStatus(moreText, ct, opt));
    }

    private void applyValidationStatus(String moreText, ConstraintSet ct, ConstraintTransitions.TransitionOptions opt) {
        ct.setVisibility(binding.velreVikStartValidationButton.getId(), View.GONE);
        ct.setVisibility(binding.velreVikLaterButton.getId(), View.GONE);
        ct.setVisibility(binding.velreVikMoreButton.getId(), View.GONE);
        ct.setVisibility(binding.velreVikStatusGroup.getId(), View.VISIBLE);
        ct.setVisibility(binding.mitidProgressView.getId(), View.GONE);
        // An empty or null button label hides the status button, so such a panel can never emit
        // SUPPORT.
        ct.setVisibility(binding.velreVikStatusButton.getId(), TextUtils.isEmpty(moreText) ? View.GONE : View.VISIBLE);
        opt.useTransition = true;
    }

    /**
     * The flag is cleared before unbinding, so a second dispose does not unbind again; Android
     * rejects unbinding a connection that is no longer bound.
     */
    @Override
    public void dispose() {
        disposables.dispose();
        if (tabsServiceBound) {
            tabsServiceBound = false;
            getContext().unbindService(serviceConnection);
        }
    }

    /**
     * Reflects only the subscriptions, not the tab service binding.
     */
    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }

    /**
     * Shows the more button with the given listener; the success and status transitions set it
     * back to GONE.
     */
    public void setMoreButtonEnabled(OnClickListener listener) {
        binding.velreVikMoreButton.setVisibility(View.VISIBLE);
        binding.velreVikMoreButton.setOnClickListener(listener);
    }

    public void setSuccessButtonText(String text) {
        binding.mitidSuccessButtonContinue.setText(text);
    }

    public void setSuccessHeader(String text) {
        binding.mitidSuccessHeader.setText(text);
    }

    public void setSuccessText(String text) {
        binding.mitidSuccessText.setText(text);
    }

    /**
     * Requires authService from bindValidation; the subscription has no handlers, so values are
     * dropped, and it lasts until dispose.
     */
    public void startAuthSubscription() {
        disposables.add(authService.sessionUpdates().subscribe());
    }

    /**
     * Value pushed through events. intent is null in every Event this class builds, and error is
     * set only through handleError, so it may be null even on ERROR.
     */
    public static class Event {
        public enum Action {
            SUPPORT,
            SUCCESS,
            CONTINUE,
            ABORT,
            ERROR
        }

        public final Action action;
        public final Intent intent;
        public final Throwable error;

        private Event(Action action, Intent intent, Throwable error) {
            this.action = action;
            this.intent = intent;
            this.error = error;
        }

        /**
         * These factories take a Unit only to fit the click-stream map and ignore it.
         */
        private static Event continueEvent(Unit unit) {
            return new Event(Event.Action.CONTINUE, null, null);
        }

        private static Event abortEvent(Unit unit) {
            return new Event(Event.Action.ABORT, null, null);
        }

        private static Event supportEvent(Unit unit) {
            return new Event(Event.Action.SUPPORT, null, null);
        }
    }
}
