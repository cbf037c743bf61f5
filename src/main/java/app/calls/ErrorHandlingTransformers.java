package app.calls;

import resources.ResourceIds;
import app.rx.schedulers.SchedulerProvider;

import B6.C_2;
import B6.G_2;
import B6.H_2;
import B6.b_2;
import B6.h_2;
import B6.i_2;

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
        // Locale.ROOT keeps the version digits ASCII whatever the device locale. The version must
        // directly follow the base URL, so version 3 matches base + "v3/orders" only.
        return url.startsWith(String.format(Locale.ROOT, "%sv%d/", config.apiBaseUrl, version));
    }

    /**
     * Any failure reaching the request URL, including a missing raw response, is logged and yields
     * null, so mapError falls back to the generic error.
     */
    private String requestUrl(HttpException httpError) {
        try {
            return Objects.requireNonNull(httpError.c())
                    .h()
                    .request()
                    .url()
                    .toString();
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    private h_2 completableError(RequestOptions o, Throwable error) {
        return b_2.error(mapError(error, o));
    }

    private h_2 applyCompletableRetry(RequestOptions o, b_2 r) {
        final b_2 withSubscribeOn = o.scheduler != null ? r.subscribeOn(o.scheduler) : r;
        // Errors are logged before the retry, so every failed attempt is logged, while mapping
        // happens only on the error left after retries stop.
        return withSubscribeOn.doOnError((error) -> Logger.error((Throwable) error))
                .retry(IOExceptionRetryPredicate.getDefault())
                .onErrorResumeNext((error) -> completableError(o, (Throwable) error))
                .observeOn(schedulers.observeScheduler());
    }

    private G_2 singleError(RequestOptions o, Throwable error) {
        return C_2.t(mapError(error, o));
    }

    private G_2 applySingleRetry(RequestOptions o, C_2 r) {
        // The scheduler is applied only when the options set one; the final error goes through
        // mapError via singleError.
        final C_2 withSubscribeOn = o.scheduler != null ? r.O(o.scheduler) : r;
        return withSubscribeOn.p((error) -> Logger.error((Throwable) error))
                .I(IOExceptionRetryPredicate.getDefault())
                .F((error) -> singleError(o, (Throwable) error))
                .E(schedulers.observeScheduler());
    }

    // Without an explicit factory, HTTP errors are mapped by the API version in the request URL.
    private Throwable mapError(Throwable error, RequestOptions o) {
        if (error instanceof HttpException) {
            final HttpException httpError = (HttpException) error;

            // An explicit factory wins regardless of URL. Otherwise only v1 and v3 URLs get a
            // factory, and other HTTP errors reach the generic VigoError, since HttpException is
            // not an IOException.
            ApiErrorFactory selectedFactory = o.errorFactory;
            if (selectedFactory == null) {
                final String url = requestUrl(httpError);
                if (url != null) {
                    if (matchesApiVersion(url, 1)) {
                        selectedFactory = v1ErrorFactory;
                    } else if (matchesApiVersion(url, 3)) {
                        selectedFactory = v3ErrorFactory;
                    }
                }
            }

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

        // Errors that are already VigoError pass through unchanged instead of being wrapped again.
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

    @Override
    public i_2 createCompletableTransformer(RequestOptions o) {
        // The options are read when the transformer is applied and when an error is mapped, not
        // copied here, so later changes to o take effect.
        return (r) -> applyCompletableRetry(o, r);
    }

    @Override
    public H_2 createSingleTransformer(RequestOptions o) {
        return (r) -> applySingleRetry(o, r);
    }

}
