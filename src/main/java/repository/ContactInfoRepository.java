package repository;

import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobList;
import dk.zalroza.rema1000.model.job.JobTask;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Optional;

/**
 * The jobs (orders and deliveries) of the current user, cached per task.
 */
public interface ContactInfoRepository {

    Observable<Optional<JobList>> observeJobs(JobTask task);

    Completable refreshJobs(JobTask task);

    Single<Job> getJob(JobTask task, int jobId);

    Single<List<Job>> getJobs();

    Single<List<Job>> loadAll();

    Completable setItemSoldOut(Job job, Job.Item item, boolean soldOut);
}
