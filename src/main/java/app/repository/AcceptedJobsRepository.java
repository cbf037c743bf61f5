/*
 * Builds the accepted jobs list by fetching the "delivery_guy" jobs, dropping those without a
 * status, and updating each remaining job's payment status before collecting them into an
 * ACCEPTED_JOBS JobList inside a REMOTE Result. For each job, completeJobFlow defers
 * processJobStatus, which may read stored payment info through PaymentInfoDao and payment settings
 * through PaymentControl, then changes the job in place. The job is emitted only after that update
 * completes.
 */
package app.repository;

import api.ApiService;
import app.calls.ApiCallTransformers;
import app.rx.schedulers.SchedulerProvider;
import app.dao.PaymentInfoDao;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.disposables.Disposable;

import app.util2.DateTimeUtils;

import dk.zalroza.rema1000.data.control.PaymentControl;
import dk.zalroza.rema1000.data.repository.reactive.CachedRepository;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobList;
import dk.zalroza.rema1000.model.job.JobPaymentInfo;
import dk.zalroza.rema1000.model.job.JobTask;

import java.util.List;

import app.payment.ScanWaitTimes;

import app.rx.transformers.MaybeTransformers;

import org.joda.time.DateTime;
import timber.log.Timber;
import dagger.Lazy;

public class AcceptedJobsRepository extends CachedRepository {

    private final ApiService api;
    private final PaymentInfoDao paymentSource;
    /**
     * get() is called only inside requestPaymentFlow, so PaymentControl is obtained only once a
     * job needs payment settings.
     */
    private final Lazy paymentControl;
    private final ApiCallTransformers schedulers;
    private final SchedulerProvider paymentRules;

    public AcceptedJobsRepository(ApiService api, PaymentInfoDao paymentSource, Lazy paymentControl,
                                  ApiCallTransformers schedulers, SchedulerProvider paymentRules) {
        super("accepted_jobs");
        this.api = api;
        this.paymentSource = paymentSource;
        this.paymentControl = paymentControl;
        this.schedulers = schedulers;
        this.paymentRules = paymentRules;
    }

    @Override
    protected Maybe createSource() {
        // Jobs pass through flatMap, so when payment lookups finish at different times the list
        // may not keep the server's order; an error in any job's update fails the whole refresh.
        return api.getJobsV2("delivery_guy", 1)
                .compose(schedulers.defaultSingleTransformer())
                .toObservable()
                .flatMapIterable(it -> asIterable((List) it))
                .filter(it -> hasStatus((Job) it))
                .flatMap(it -> completeJobFlow((Job) it))
                .toList()
                .map(it -> toJobList((List) it))
                .doOnSubscribe(it -> logRefreshStart((Disposable) it))
                .doOnSuccess(it -> logRefreshSuccess((JobList) it))
                .doOnError(it -> logRefreshError((Throwable) it))
                .map(it -> toRefreshResult((JobList) it))
                .toMaybe();
    }

    private static Iterable<Job> asIterable(List<Job> it) {
        return it;
    }

    private static boolean hasStatus(Job job) {
        return job.getStatus() != null;
    }

    private ObservableSource completeJobFlow(Job job) {
        return updateJobDeferred(job).andThen(Observable.just(job));
    }

    private static JobList toJobList(List<Job> it) {
        return new JobList(JobTask.ACCEPTED_JOBS, it);
    }

    private static void logRefreshStart(Disposable disposable) {
        Timber.d("Refreshing accepted jobs...");
    }

    private static void logRefreshSuccess(JobList jobs) {
        Timber.d("Accepted jobs refreshed. Count: %d", jobs.size());
    }

    private static void logRefreshError(Throwable it) {
        Timber.e(it, "Failed accepted jobs refresh");
    }

    private static Result toRefreshResult(JobList it) {
        return new Result(it, Repository.Source.REMOTE, System.currentTimeMillis());
    }

    private CompletableSource processJobStatus(Job job) {
        // BOUGHT jobs of the isBelbeTor kind with no paid amount become PAYMENT_COMPLETE without
        // any lookup; when this branch is taken, the range check below is skipped.
        if (job.isBelbeTor() && job.getStatus() == Job.Status.BOUGHT) {
            if (job.getPaidAmount() == null) {
                job.setStatus(Job.Status.PAYMENT_COMPLETE);
            }
        } else if (job.getStatus().isBetween(Job.Status.READY_FOR_PAYMENT, Job.Status.PAYMENT_VALIDATION_REQUIRED)) {
            // For statuses isBetween READY_FOR_PAYMENT and PAYMENT_VALIDATION_REQUIRED, the job's
            // stored payment info is loaded; if none exists the Maybe is empty and the job
            // completes unchanged.
            return paymentSource.loadPaymentInfo(job.getId())
                    .compose(MaybeTransformers.applySchedulers(paymentRules))
                    .flatMapCompletable(it -> requestPaymentFlow(job, it));
        }
        return Completable.complete();
    }

    /**
     * This method updates the job with payment information,
     * and sets the correct job status based on the
     * payment info.
     * @param job The job to set payment info on
     * @param info The payment information
     * @param settings The current payment settings
     */
    private static void applyPaymentInfo(Job job, JobPaymentInfo info, ScanWaitTimes settings) {
        job.setPaymentInfo(info);
        // Without a completion time the info is attached but the status is left as it was.
        DateTime completedPaymentCutoff = info.getPaymentCompletedAt();
        if (completedPaymentCutoff != null) {
            Timber.d("Job id: %d, payment completed at: %s", info.getId(), completedPaymentCutoff);
            long elapsed = DateTimeUtils.secondsSince(completedPaymentCutoff);
            // With cutoffSeconds 300, a payment completed 120 seconds ago gives PAYMENT_COMPLETE;
            // one completed 300 or more seconds ago gives PAYMENT_VALIDATION_REQUIRED.
            Job.Status status = elapsed < settings.cutoffSeconds ? Job.Status.PAYMENT_COMPLETE : Job.Status.PAYMENT_VALIDATION_REQUIRED;
            job.setStatus(status);
        }
    }

    private CompletableSource requestPaymentFlow(Job job, JobPaymentInfo info) {
        // The settings are used only for their effect on the job; ignoreElement turns the result
        // into a Completable that finishes after applyPaymentInfo runs.
        return ((PaymentControl) paymentControl.get()).loadPaymentMethods()
                .doOnSuccess(it -> applyPaymentInfo(job, info, (ScanWaitTimes) it)).ignoreElement();
    }

    private Completable updateJobDeferred(Job it) {
        // defer runs processJobStatus at subscription, so the status check sees the job as it is
        // when the refresh actually runs.
        return Completable.defer(() -> processJobStatus(it));
    }


}
