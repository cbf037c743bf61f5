/*
 * Loads the feature flag list from the remote API for a CachedRepository kept under the key
 * featureFlags. createSource builds the whole fetch. It takes the data list out of the response,
 * applies the injected single transformer, and logs subscribe, success and error. It then wraps
 * the list as a remote Result stamped with the current time.
 */
package app.repository;

import api.ApiService;

import app.calls.ApiCallTransformers;

import io.reactivex.disposables.Disposable;

import dk.zalroza.rema1000.data.repository.reactive.CachedRepository;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.service.response.ListResponse;

import java.util.List;

import logging.Logger;

import io.reactivex.Maybe;

public class FeatureFlagsRepository extends CachedRepository {

    private final ApiService featureFlagApi;
    private final ApiCallTransformers schedulers;

    public FeatureFlagsRepository(ApiService featureFlagApi, ApiCallTransformers schedulers) {
        super("featureFlags");
        this.featureFlagApi = featureFlagApi;
        this.schedulers = schedulers;
    }

    @Override
    protected Maybe createSource() {
        // On success the stream emits exactly one Result. An API error is logged and still reaches
        // the subscriber, because doOnError only observes it and does not replace it.
        return featureFlagApi
            .getFeatureFlags()
            .map(ListResponse::getData)
            .compose(schedulers.defaultSingleTransformer())
            .doOnSubscribe(FeatureFlagsRepository::logGettingFlags)
            .doOnSuccess(FeatureFlagsRepository::logFlagsFound)
            .doOnError(FeatureFlagsRepository::logFlagsError)
            .map(FeatureFlagsRepository::wrapFlagsResult)
            .toMaybe();
    }

    private static void logGettingFlags(Disposable d) {
        Logger.d("Getting feature flags...");
    }

    private static void logFlagsFound(List flags) {
        Logger.d("Successfully found feature flags: %s", flags);
    }

    private static void logFlagsError(Throwable err) {
        Logger.e("Error getting feature flags");
    }

    private static FeatureFlagsRepository.Result wrapFlagsResult(List f) {
        // The timestamp is read when the list arrives, after the transformer has run, not when the
        // request began.
        return new FeatureFlagsRepository.Result(f, Repository.Source.REMOTE, System.currentTimeMillis());
    }
}
