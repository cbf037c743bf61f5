/*
 * Wraps API calls so that they optionally subscribe on a chosen scheduler, log and retry failures,
 * map the final error to an app error, and deliver results on the main thread. The Single and
 * Completable paths build the same chain and both end in mapError. mapError picks an error factory
 * for HTTP failures from the options or the request URL, wraps I/O failures as network errors,
 * passes existing app errors through and wraps anything else as a generic error.
 */
package app.calls;

import app.resources.ResourceIds;
import app.rx.schedulers.SchedulerProvider;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;

import language.LanguageCenter;

import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.service.error.ApiErrorFactory;
import dk.zalroza.rema1000.service.error.IOExceptionRetryPredicate;
import dk.zalroza.rema1000.service.error.VigoError;
import dk.zalroza.rema1000.service.error.VigoNetworkError;

import logging.Logger;

import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

import retrofit2.HttpException;

public class ErrorHandlingTransformers implements ApiCallTransformers {

    private final ApiErrorFactory v1ErrorFactory;
    private final ApiErrorFactory v3ErrorFactory;
    private final RemaConfig config;
    private final LanguageCenter strings;
    private final SchedulerProvider schedulers;

    public ErrorHandlingTransformers(
            ApiErrorFactory v1ErrorFactory,
            ApiErrorFactory v3ErrorFactory,
            RemaConfig config,
            LanguageCenter strings,
            SchedulerProvider schedulers
    ) {
        this.v1ErrorFactory = v1ErrorFactory;
        this.v3ErrorFactory = v3ErrorFactory;
        this.config = config;
        this.strings = strings;
        this.schedulers = schedulers;
    }

    // True when the URL starts with "<base url>v<version>/".
    private boolean matchesApiVersion(String url, int version) {
        // Locale.ROOT keeps the version digits ASCII whatever the device locale. With apiBaseUrl
        // "B/" and version 1 the prefix is "B/v1/", so "B/v10/x" does not match.
        return url.startsWith(String.format(Locale.ROOT, "%sv%d/", config.apiBaseUrl, version));
    }

    /**
     * A missing response makes requireNonNull throw. That and any other failure along the chain is
     * logged and turned into null, which mapError treats as an unknown URL.
     */
    private String requestUrl(HttpException httpError) {
        try {
            return Objects.requireNonNull(httpError.response())
                    .raw()
                    .request()
                    .url()
                    .toString();
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    private CompletableSource completableError(RequestOptions o, Throwable error) {
        return Completable.error(mapError(error, o));
    }

    private CompletableSource applyCompletableRetry(RequestOptions o, Completable r) {
        // Without a scheduler, the upstream subscribes on whatever thread subscribes to the
        // result.
        final Completable withSubscribeOn = o.scheduler != null ? r.subscribeOn(o.scheduler) : r;
        // doOnError sits before retry, so every failed attempt is logged, not only the last.
        // Errors the retry predicate lets through are then mapped, and both values and errors are
        // observed on the main thread.
        return withSubscribeOn.doOnError((error) -> Logger.error(error))
                .retry(IOExceptionRetryPredicate.getDefault())
                .onErrorResumeNext((error) -> completableError(o, error))
                .observeOn(schedulers.mainThread());
    }

    private SingleSource singleError(RequestOptions o, Throwable error) {
        return Single.error(mapError(error, o));
    }

    private SingleSource applySingleRetry(RequestOptions o, Single r) {
        // Same chain as the Completable path; the raw Single type is why the error needs a cast.
        final Single withSubscribeOn = o.scheduler != null ? r.subscribeOn(o.scheduler) : r;
        return withSubscribeOn.doOnError((error) -> Logger.error((Throwable) error))
                .retry(IOExceptionRetryPredicate.getDefault())
                .onErrorResumeNext((error) -> singleError(o, (Throwable) error))
                .observeOn(schedulers.mainThread());
    }

    // Without an explicit factory, HTTP errors are mapped by the API version in the request URL.
    private Throwable mapError(Throwable error, RequestOptions o) {
        if (error instanceof HttpException) {
            final HttpException httpError = (HttpException) error;

            // An explicit factory wins regardless of URL. Otherwise v1 URLs get the v1 factory and
            // the API's other URLs (v3, identity-verification) the v3 one.
            ApiErrorFactory selectedFactory = o.errorFactory;
            // A URL under the base with another version, such as v2, also gets the v3 factory.
            if (selectedFactory == null) {
                final String url = requestUrl(httpError);
                if (url != null) {
                    if (matchesApiVersion(url, 1)) {
                        selectedFactory = v1ErrorFactory;
                    } else if (url.startsWith(config.apiBaseUrl)) {
                        selectedFactory = v3ErrorFactory;
                    }
                }
            }

            // An HTTP error left without a factory, because its URL was unreadable or outside the
            // base URL, is not an IOException and ends as the generic error below.
            if (selectedFactory != null) {
                return selectedFactory.createError(
                        new ApiErrorFactory.Input(
                                httpError,
                                o.loggingEnabled,
                                o.errorTag
                        )
                );
            }
        }

        if (error instanceof IOException) {
            final IOException ioError = (IOException) error;

            return new VigoNetworkError(
                    strings.getString(
                            ResourceIds.NETWORK_ERROR_PRIMARY,
                            ResourceIds.NETWORK_ERROR_SECONDARY
                    ),
                    ioError
            );
        }

        // Errors already of the app's error type are returned unchanged rather than wrapped as
        // generic.
        if (error instanceof VigoError) {
            return error;
        }

        return new VigoError(
                strings.getString(
                        ResourceIds.GENERIC_ERROR_PRIMARY,
                        ResourceIds.GENERIC_ERROR_SECONDARY
                ),
                error
        );
    }

    /**
     * The transformer keeps a reference to the options and reads them when applied and when an
     * error is mapped, so later changes to that object affect later subscriptions.
     */
    @Override
    public CompletableTransformer createCompletableTransformer(RequestOptions o) {
        return (r) -> applyCompletableRetry(o, r);
    }

    @Override
    public <T> SingleTransformer<T, T> createSingleTransformer(RequestOptions o) {
        return (r) -> applySingleRetry(o, r);
    }

}
