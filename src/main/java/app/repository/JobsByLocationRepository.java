/*
 * Finds jobs near the device. createSource asks LocationProvider for a location, and
 * findJobsByLocation sends its latitude and longitude to ApiService. buildJobList then stores the
 * returned jobs together with that same location in a JOBS_BY_LOCATION JobList. The list is
 * wrapped in a REMOTE Result, and start, error and success are logged around the whole chain.
 */
package app.repository;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;

import api.ApiService;
import app.calls.ApiCallTransformers;
import app.location.LocationProvider;
import app.location.LocationProvider.LocationResult;

import io.reactivex.SingleSource;
import io.reactivex.Maybe;

import io.reactivex.disposables.Disposable;

import dk.zalroza.rema1000.data.repository.reactive.CachedRepository;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.model.job.JobList;
import dk.zalroza.rema1000.model.job.JobTask;
import dk.zalroza.rema1000.service.request.FindJobsByLocationRequest;

import java.util.List;
import timber.log.Timber;

public class JobsByLocationRepository extends CachedRepository {

    private final ApiService api;
    private final LocationProvider locationSource;
    private final ApiCallTransformers schedulers;

    public JobsByLocationRepository(ApiService api, LocationProvider locationSource, ApiCallTransformers schedulers) {
        super("jobs_by_location");
        this.api = api;
        this.schedulers = schedulers;
        this.locationSource = locationSource;
        // MILLISECONDS.convert(2, MINUTES) is 120000, so the base class receives a two-minute
        // expiry delay in milliseconds; the other repositories here leave it unset.
        setExpiryDelay(MILLISECONDS.convert(2, MINUTES));
    }

    @Override
    protected Maybe createSource() {
        // The logging hooks come after toMaybe, so a failed location lookup is logged the same way
        // as a failed API call.
        return locationSource.getLocation()
                        .flatMap(it -> findJobsByLocation(it))
                        .map(it -> toRefreshResult((JobList) it))
                        .toMaybe()
                        .doOnSubscribe(it -> logRefreshStart((Disposable) it))
                        .doOnError(it -> logRefreshError((Throwable) it))
                        .doOnSuccess(it -> logRefreshSuccess((Result) it));
    }

    private SingleSource findJobsByLocation(LocationResult result) {
        // The request is built from the location inside the LocationResult; the same result is
        // passed on so the JobList records the position the jobs were searched for.
        FindJobsByLocationRequest request = new FindJobsByLocationRequest(result.location.getLatitude(), result.location.getLongitude());
        return api.findJobsByLocation(request)
                .compose(schedulers.defaultSingleTransformer())
                .map(it -> buildJobList(result, (List) it));
    }

    private static JobList buildJobList(LocationResult result, List jobs)  {
        return new JobList(JobTask.JOBS_BY_LOCATION, jobs, result.location);
    }

    private static Result toRefreshResult(JobList it) {
        return new Result(it, Repository.Source.REMOTE, System.currentTimeMillis());
    }

    private static void logRefreshStart(Disposable disposable) {
        Timber.d("Refreshing jobs by location...");
    }

    private static void logRefreshError(Throwable it) {
        Timber.e("Error refreshing jobs by location");
    }

    private static void logRefreshSuccess(Result result) {
        Timber.d("Successfully refreshed jobs by location");
    }
}
