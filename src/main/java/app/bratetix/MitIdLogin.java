/*
 * Builds a login URL for the MitIdLogin flow. requestToken asks ApiService for a MitIDToken,
 * passing the four identity callback URLs from RemaConfig, and startLogin maps that token into a
 * URL under config.apiBaseUrl. Both stages apply the default single transformer, and logging
 * happens at subscription and on success.
 */
package app.bratetix;

import api.ApiService;
import app.calls.ApiCallTransformers;
import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.model.user.MitIDToken;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import logging.Logger;
import login.LoginProvider;

public class MitIdLogin implements LoginProvider {
    private final RemaConfig config;
    private final ApiService api;
    private final ApiCallTransformers transformers;

    MitIdLogin(RemaConfig config, ApiService api, ApiCallTransformers transformers) {
        this.config = config;
        this.api = api;
        this.transformers = transformers;
    }

    @Override
    public Single startLogin() {
        return requestToken()
            .map(this::buildLoginUrl)
            .compose(transformers.defaultSingleTransformer());
    }

    private Single<MitIDToken> requestToken() {
        return api
            .getIdentityVerificationToken(
                config.identityVerifiedUrl,
                config.identityFailedUrl,
                config.identityCancelledUrl,
                config.resumeUrl
            )
            .compose(transformers.defaultSingleTransformer())
            .doOnSubscribe(MitIdLogin::logGettingToken)
            .doOnSuccess(MitIdLogin::logReceivedToken);
    }

    private String buildLoginUrl(MitIDToken token) {
        // The path is appended with no separator, so apiBaseUrl must end with a slash for the
        // result to be a valid URL.
        return config.apiBaseUrl
            .concat(String.format("identity-verification/login?token=%s&platform=android", token.getToken()));
    }

    private static void logGettingToken(Disposable d) {
        Logger.d("Getting MitID token...");
    }

    private static void logReceivedToken(MitIDToken token) {
        Logger.d("Successfully received MitID token");
    }
}
