package repository;

import android.net.Uri;

import androidx.annotation.Nullable;

import dk.zalroza.rema1000.data.payment.PaymentVerificationStatus;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.model.delivery.DeliveryType;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobContactInfo;
import dk.zalroza.rema1000.model.job.JobDetails;
import dk.zalroza.rema1000.model.job.JobList;
import dk.zalroza.rema1000.model.job.JobTask;
import dk.zalroza.rema1000.model.job.OrderCreationInfo;
import dk.zalroza.rema1000.model.rating.RatingTag;
import dk.zalroza.rema1000.service.request.CreateOrderRequest;
import dk.zalroza.rema1000.service.response.PaginationResponse;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * The jobs of the current user, one cached list per {@link JobTask}: the customer's orders, the
 * shopper's available, accepted and nearby jobs, and every call that changes one of them.
 */
public interface ContactInfoRepository {

    // ---- the lists ----

    /** The task's list as it loads; the first observer of an empty list starts its fetch. */
    Observable<Repository.DataState<JobList>> observeJobs(JobTask task);

    /** Fetches the task's list again when subscribed. */
    Completable refreshJobs(JobTask task);

    /** Fetches the accepted jobs again at once, whether or not the result is subscribed. */
    Completable refreshJobs();

    Single<List<Job>> getJobs(JobTask task);

    /** One page of the finished jobs: the customer's orders for ORDERS, else the shopper's jobs. */
    Single<PaginationResponse<Job>> fetchJobs(JobTask task, int page);

    /** The job as the backend has it now: the list is fetched again (JobNotInUpdateError when it's gone). */
    Single<Job> getJob(JobTask task, int jobId);

    Observable<Job> observeJob(JobTask task, int jobId);

    /** Fetches the list again and emits the job (JobNotInUpdateError when it's gone). */
    Single<Job> reloadJobs(JobTask task, int jobId);

    // ---- rating nudges ----

    /** The shopper's delivered job that they have neither rated nor dismissed, or null. */
    @Nullable
    Job getCurrentJob();

    /** The customer's delivered order that they have neither rated nor dismissed, or null. */
    @Nullable
    Job getPendingRatingJob();

    void dismissNudge(int jobId);

    void resetRateNudging();

    void resetPosDisclaimer();

    Completable rate(int as, int jobId, int rating, @Nullable String comment, List<RatingTag> tags);

    Single<List<RatingTag>> fetchTags();

    // ---- customer: orders ----

    Single<OrderCreationInfo> createJob(long shoppingListRemoteId, int addressId);

    Single<OrderCreationInfo> updateJob(int reorderId, int addressId);

    Single<Job> createShoppingListOrder(CreateOrderRequest request);

    Single<Job> createJobOrder(CreateOrderRequest request);

    Single<Job> applyCoupon(int orderId, String code);

    Completable changeDeliveryTime(int jobId, LocalDate date, String from, String to);

    Completable updateExternalDelivery(int orderId, LocalDate date, String from, String to);

    Completable cancelOrder(Job order);

    Single<JobDetails> loadDetails(int jobId);

    /** Polls the order after a payment: PENDING while it waits, then SUCCESS once it is placed. */
    Observable<PaymentVerificationStatus> verify(int jobId);

    /** The customer confirms they received the delivery. */
    Completable confirmDelivery(Job order);

    /** The customer reports the delivery as not received. */
    Completable reportNotReceived(Job order);

    // ---- shopper: jobs ----

    Single<Job> acceptJob(Job job);

    /** The shopper gives an accepted job back to the other shoppers. */
    Completable cancelJob(Job job);

    Completable startJob(int jobId);

    Completable startBelbeTorJob(int jobId, int storeId);

    /** The accepted jobs that can be shopped now. */
    Single<List<Job>> getBelbeTorList();

    /** Shopping is paid: the shopper is on the way to the customer. */
    Completable completeShopping(Job job);

    Completable setItemBought(Job job, Job.Item item, boolean bought);

    Completable setItemScanned(Job job, Job.Item item, boolean scanned);

    Completable setItemSoldOut(Job job, Job.Item item, boolean soldOut);

    Completable replaceItem(Job job, Job.Item item, int replacementId);

    /** The items the four calls above changed, as the backend answered them. */
    Observable<Job.Item> observeJobItems(int jobId);

    /** Available jobs near the job's address, without the job itself. */
    Single<List<Job>> loadJobsNear(Job job);

    /** The shopper hands over the job, with a photo as proof where there is one. */
    Completable confirmDelivery(int jobId, DeliveryType type, @Nullable Uri photo);

    /** contactType 1 = the deliverer, 2 = the customer. */
    Single<JobContactInfo> getContactInfo(Job job, int contactType);

    // ---- the names callers use for the same calls ----

    default Observable<Repository.DataState<JobList>> observe(JobTask task) {
        return observeJobs(task);
    }

    default Observable<Repository.DataState<JobList>> observeTasks(JobTask task) {
        return observeJobs(task);
    }

    default Completable fetchJobs(JobTask task) {
        return refreshJobs(task);
    }

    default Completable loadJobs(JobTask task) {
        return refreshJobs(task);
    }

    default Completable refresh(JobTask task) {
        return refreshJobs(task);
    }

    /** The customer's orders. */
    default Single<List<Job>> getJobs() {
        return getJobs(JobTask.ORDERS);
    }

    default Single<List<Job>> loadAll() {
        return getJobs(JobTask.ORDERS);
    }

    default Single<Job> fetch(JobTask task, int jobId) {
        return getJob(task, jobId);
    }

    default Single<Job> fetchJob(JobTask task, int jobId) {
        return getJob(task, jobId);
    }

    default Single<Job> loadJob(JobTask task, int jobId) {
        return getJob(task, jobId);
    }

    default Single<Job> accept(Job job) {
        return acceptJob(job);
    }

    default Single<List<Job>> getNearbyJobs(Job job) {
        return loadJobsNear(job);
    }

    default Completable updateDelivery(int jobId, DeliveryType type, @Nullable Uri photo) {
        return confirmDelivery(jobId, type, photo);
    }

    default Completable startLoadJob(Job order) {
        return cancelOrder(order);
    }
}
