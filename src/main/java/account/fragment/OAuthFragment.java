/*
 * Runs an OAuth login inside a WebView. The page is loaded from a fresh authentication request,
 * and the redirect carrying an authorization code is caught before it loads. The code and the
 * request's verifier then start one chain: authenticate, wait for the notification permission
 * answer, show pending terms through the user agreement activity, and load the user. Fields carry
 * state between these steps: authRequest is read by the WebView client, and pendingConsent holds
 * the agreement step until its activity result arrives. Both launchers are registered in onCreate,
 * before the view starts the flow.
 */
package account.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.result.ActivityResultLauncher;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.app.activity.UserAgreementActivity;
import dk.zalroza.rema1000.app.fragment.transition.NavigationController;
import dk.zalroza.rema1000.databinding.FragmentOauthBinding;
import dk.zalroza.rema1000.model.Terms;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.service.request.oauth2.AuthenticationRequest;

import app.util2.IntentLauncher;

import logging.Logger;

import app.permission.PermissionLauncher;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableSource;

import services.SessionManager;

public class OAuthFragment extends AuthBaseFragment {
    /**
     * Registered in onCreate; its result is routed to onAgreementResult.
     */
    private ActivityResultLauncher userAgreementLauncher;
    PermissionLauncher notificationPermission;
    SessionManager authRepository;
    private AuthenticationRequest authRequest;
    /**
     * Emitter of the agreement step that is waiting; clearPendingConsent completes it once and
     * sets it back to null.
     */
    private CompletableEmitter pendingConsent = null;
    private final WebViewClient webViewClient = new WebViewClient() {
        // URL of the redirect that carried the authorization code
        private String codeUrl = null;

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            Logger.d("onLoadResource: %s", url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (OAuthFragment.this.hasBinding()) {
                Logger.d("onPageFinished: %s", url);
                // If a load of the code URL finishes, the WebView stays hidden and the spinner
                // keeps running while authentication goes on.
                if (url.equals(codeUrl)) {
                    return;
                }
                ((FragmentOauthBinding) OAuthFragment.this.binding).oauthWebView.setVisibility(View.VISIBLE);
                ((FragmentOauthBinding) OAuthFragment.this.binding).oauthProgressView.setProgressVisible(false);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.d("onPageStarted: %s", url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Logger.e("onReceivedError %s", error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d("shouldOverrideUrlLoading: %s", url);
            Uri uri = Uri.parse(url);
            String target = uri.getQueryParameter("target");
            // Links that carry target=_blank as a query parameter are opened outside the app and
            // are never loaded in the WebView.
            if (target != null && target.equals("_blank")) {
                openExternally(url);
                return true;
            }
            // A redirect with an authorization code finishes the login in the app
            String code = uri.getQueryParameter("code");
            // Example: a URL whose query holds code=abc sends "abc" together with the verifier of
            // the request that built the login URL. Returning true keeps the WebView from loading
            // the redirect. Without an authRequest, the URL loads normally.
            if (code != null && authRequest != null) {
                codeUrl = url;
                ((FragmentOauthBinding) OAuthFragment.this.binding).oauthWebView.setVisibility(View.INVISIBLE);
                ((FragmentOauthBinding) OAuthFragment.this.binding).oauthProgressView.setProgressVisible(true);
                authenticateWithCode(code, authRequest.codeVerifier());
                return true;
            }
            return false;
        }
    };

    private Completable consentCompletable() {
        // Completes only when the permission launcher calls back, which holds the chain until the
        // user answers.
        return Completable.create(emitter -> awaitNotificationPermission(emitter));
    }

    private Completable fetchTermsFlow() {
        // Starts the agreement flow with the terms returned by getPendingTerms.
        return this.authRepository.getPendingTerms().flatMapCompletable(terms -> userAgreementFlow(terms));
    }

    private static void completeIfActive(CompletableEmitter completableEmitter, boolean result) {
        // The result is not used; the step completes whatever the answer, unless the chain was
        // already disposed.
        if (completableEmitter.isDisposed()) {
            return;
        }
        completableEmitter.onComplete();
    }

    private void awaitNotificationPermission(CompletableEmitter completableEmitter) {
        this.notificationPermission.launch(result -> completeIfActive(completableEmitter, result));
    }

    private void launchUserAgreement(Terms terms, CompletableEmitter completableEmitter) {
        // The emitter is stored before launching, so the activity result can complete this step
        // later.
        this.pendingConsent = completableEmitter;
        this.userAgreementLauncher.launch(terms);
    }

    private CompletableSource userAgreementFlow(Terms terms) {
        return Completable.create(emitter -> launchUserAgreement(terms, emitter));
    }

    private static void navigateToHome(NavigationController sectionNavigator) {
        // Opens SignupCustomerFragment with clear-top enabled.
        sectionNavigator.createSwitchTransition(SignupCustomerFragment.class).enableClearTop();
    }

    private void onUserLoaded(User user) {
        // Marks the login as completed before navigating. Users who are not delivery users go on
        // to customer signup, and delivery users return to the root.
        this.authRepository.onLoginCompleted();
        if (!user.isDelivery()) {
            runWithNavigator(navigator -> navigateToHome(navigator));
        } else {
            popToRoot();
        }
    }

    /**
     * Completes the waiting agreement step when the activity returns.
     */
    private void onAgreementResult(Boolean accepted) {
        clearPendingConsent();
    }

    private void authenticateWithCode(String code, String codeVerifier) {
        // Each andThen step starts only after the one before it completes. An error in any step
        // skips the rest and goes to handleError.
        this.disposables.add(this.authRepository.authenticate(code, codeVerifier).andThen(consentCompletable()).andThen(fetchTermsFlow()).andThen(this.authRepository.getUser())
                .subscribe(user -> onUserLoaded(user), error -> handleError(error)));
    }

    private void clearPendingConsent() {
        CompletableEmitter emitter = this.pendingConsent;
        // Completes only a live emitter, then clears the field so a later result cannot complete
        // it twice.
        if (emitter != null && !emitter.isDisposed()) {
            emitter.onComplete();
        }
        this.pendingConsent = null;
    }

    private void openExternally(String url) {
        // Runs the base class's hook before the browser opens.
        beforeExternalNavigation();
        IntentLauncher.openWebUrl(getContext(), url);
    }

    @Override
    protected Class getBindingClass() {
        return FragmentOauthBinding.class;
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.LOGIN_OAUTH;
    }

    @Override
    public boolean onBackPressed() {
        // Moves back through the WebView's history first; the base back handling runs only when
        // there is no page to return to.
        if (hasBinding() && ((FragmentOauthBinding) this.binding).oauthWebView.canGoBack()) {
            ((FragmentOauthBinding) this.binding).oauthWebView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both registrations happen during creation, because AndroidX accepts result callbacks
        // only before the fragment is past creation.
        this.notificationPermission.register(this);
        this.userAgreementLauncher = registerForActivityResult(new UserAgreementActivity.UserAgreementContract(), result -> onAgreementResult(result));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        addContentMarginBottomPadding(((FragmentOauthBinding) this.binding).oauthWebView);
        ((FragmentOauthBinding) this.binding).oauthProgressView.bindLifecycle(getViewLifecycleOwner());
        ((FragmentOauthBinding) this.binding).oauthProgressView.setProgressVisible(true);
        ((FragmentOauthBinding) this.binding).oauthWebView.setWebViewClient(this.webViewClient);
        ((FragmentOauthBinding) this.binding).oauthWebView.setVisibility(View.INVISIBLE);
        ((FragmentOauthBinding) this.binding).oauthWebView.getSettings().setJavaScriptEnabled(true);
        // Each view creation builds a new request, and it is stored so shouldOverrideUrlLoading
        // can read its verifier.
        AuthenticationRequest request = this.authRepository.createAuthenticationRequest(false);
        this.authRequest = request;
        // Cookies are removed and flushed before loading, so the login page does not reuse an
        // earlier session.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        ((FragmentOauthBinding) this.binding).oauthWebView.loadUrl(request.url());
    }
}
