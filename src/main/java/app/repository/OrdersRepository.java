/*
 * Loads the "user" jobs from ApiService as orders, drops any job without a status, logs how many
 * remain, and wraps them in an ORDERS JobList inside a REMOTE Result. No per-job update runs here,
 * so jobs keep the status the server sent.
 */
package app.repository;

import api.ApiService;
import app.calls.ApiCallTransformers;

import io.reactivex.Maybe;

import io.reactivex.disposables.Disposable;

import dk.zalroza.rema1000.data.repository.reactive.CachedRepository;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobList;
import dk.zalroza.rema1000.model.job.JobTask;

import java.util.List;
import timber.log.Timber;

/**
 * Source for orders.
 */
public class OrdersRepository extends CachedRepository {

    private final ApiService api;
    private final ApiCallTransformers schedulers;

    public OrdersRepository(ApiService api, ApiCallTransformers schedulers) {
        super("orders");
        this.api = api;
        this.schedulers = schedulers;
    }

    @Override
    protected Maybe createSource() {
        // doOnError sits at the end of the chain, so it logs failures from the request, the filter
        // and the mapping steps alike.
        return api.getJobsV2("user", 1)
                .compose(schedulers.defaultSingleTransformer())
                .toObservable()
                .flatMapIterable(it -> asIterable((List) it))
                .filter(it -> hasStatus((Job) it))
                .toList()
                .doOnSubscribe(it -> logRefreshStart((Disposable) it))
                .doOnSuccess(it -> logOrdersFound((List) it))
                .map(it -> toJobList((List) it))
                .map(it -> toRefreshResult((JobList) it))
                .doOnError(it -> logRefreshError((Throwable) it))
                .toMaybe();
    }

    private static Iterable<Job> asIterable(List<Job> it) {
        return it;
    }

    private static boolean hasStatus(Job it) {
        return it.getStatus() != null;
    }

    private static void logRefreshStart(Disposable disposable) {
        Timber.d("Refreshing orders...");
    }

    /**
     * Runs after filtering, so the logged count excludes jobs dropped for having no status; for
     * five jobs with one null status it logs "Found 4 orders".
     */
    private static void logOrdersFound(List<Job> it) {
        Timber.d("Found %d orders", it.size());
    }

    private static JobList toJobList(List<Job> it) {
        return new JobList(JobTask.ORDERS, it);
    }

    private static Result toRefreshResult(JobList it) {
        return new Result(it, Repository.Source.REMOTE, System.currentTimeMillis());
    }

    private static void logRefreshError(Throwable it) {
        Timber.e(it, "Error refreshing orders");
    }

}
