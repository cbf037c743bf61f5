package app.repository;

import app.api.ApiService;
import app.calls.ApiCallTransformers;

import B6.o_2;

import F6.c_2;

import dk.zalroza.rema1000.data.repository.reactive.CachedRepository;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobList;
import dk.zalroza.rema1000.model.job.JobTask;

import java.util.List;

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
    protected o_2 createSource() {
        // Fetches jobs for the user role and drops any job with a null status. The rest are
        // collected back into one ORDERS JobList.
        return api.getJobsV2("user", 1)
                .f(schedulers.defaultSingleTransformer())
                .R()
                .N(it -> asIterable((List) it))
                .E(it -> hasStatus((Job) it))
                .A0()
                .r(it -> logRefreshStart((c_2) it))
                .s(it -> logOrdersFound((List) it))
                .C(it -> toJobList((List) it))
                .C(it -> toRefreshResult((JobList) it))
                .p(it -> logRefreshError((Throwable) it))
                .Q();
    }

    /**
     * Lets the list be split into single jobs so each one can be filtered.
     */
    private static Iterable<Job> asIterable(List<Job> it) {
        return it;
    }

    private static boolean hasStatus(Job it) {
        return it.getStatus() != null;
    }

    private static void logRefreshStart(c_2 disposable) {
        l8.a_2.d("Refreshing orders...");
    }

    /**
     * The count is taken after filtering, so it leaves out jobs with no status.
     */
    private static void logOrdersFound(List<Job> it) {
        l8.a_2.d("Found %d orders", it.size());
    }

    private static JobList toJobList(List<Job> it) {
        return new JobList(JobTask.ORDERS, it);
    }

    private static Result toRefreshResult(JobList it) {
        return new Result(it, Repository.Source.REMOTE, System.currentTimeMillis());
    }

    private static void logRefreshError(Throwable it) {
        // Unlike the location repository, this passes the throwable to the logger.
        l8.a_2.g(it, "Error refreshing orders");
    }

}
