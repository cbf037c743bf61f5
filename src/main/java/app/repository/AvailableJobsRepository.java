/*
 * Fetches the available jobs from ApiService and wraps them, without filtering, in an
 * AVAILABLE_JOBS JobList inside a REMOTE Result stamped with the current time.
 */
package app.repository;

import api.ApiService;
import app.calls.ApiCallTransformers;

import io.reactivex.Maybe;

import dk.zalroza.rema1000.data.repository.reactive.CachedRepository;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.model.job.JobList;
import dk.zalroza.rema1000.model.job.JobTask;

import java.util.List;

/**
 * Source for available jobs.
 */
public class AvailableJobsRepository extends CachedRepository {

    private final ApiService api;
    private final ApiCallTransformers schedulers;

    public AvailableJobsRepository(ApiService api, ApiCallTransformers schedulers) {
        super("available_jobs");
        this.api = api;
        this.schedulers = schedulers;
    }

    @Override
    protected Maybe createSource() {
        // Unlike the accepted jobs and orders sources, no jobs are dropped here, so entries with a
        // null status reach the list; an API error passes through toMaybe as an error.
        return api.findJobs()
                .compose(schedulers.defaultSingleTransformer())
                .map(it -> toJobList((List) it))
                .map(it -> toRefreshResult(it))
                .toMaybe();
    }

    private static JobList toJobList(List it) {
        return new JobList(JobTask.AVAILABLE_JOBS, it);
    }

    private static Result toRefreshResult(JobList it) {
        return new Result(it, Repository.Source.REMOTE, System.currentTimeMillis());
    }
}
