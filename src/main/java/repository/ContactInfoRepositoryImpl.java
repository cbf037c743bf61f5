/*
 * Implements the job repository by pairing ApiService calls with the per-task Repository caches
 * held in the injected map. Every network call passes through call, which applies the shared
 * transformers. A successful change is either written back with putCached or removeCached, or
 * followed by a refetch of the affected list. Rating nudges and the disclaimer flag live in
 * SharedPreferences, apart from the caches. Item edits on accepted jobs go through sync, which
 * also pushes the changed item to itemChanges for observeJobItems, while verify polls the order
 * list on a timer until the order leaves INACTIVE.
 */
package repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.Nullable;

import api.ApiService;
import app.calls.ApiCallTransformers;

import dk.zalroza.rema1000.data.payment.PaymentVerificationStatus;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.model.delivery.DeliveryType;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobContactInfo;
import dk.zalroza.rema1000.model.job.JobDetails;
import dk.zalroza.rema1000.model.job.JobList;
import dk.zalroza.rema1000.model.job.JobNotInUpdateError;
import dk.zalroza.rema1000.model.job.JobTask;
import dk.zalroza.rema1000.model.job.OrderCreationInfo;
import dk.zalroza.rema1000.model.rating.RatingTag;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.service.request.CancelDeliveryRequest;
import dk.zalroza.rema1000.service.request.CreateOrderRequest;
import dk.zalroza.rema1000.service.request.ExtendDeliveryTimeRequest;
import dk.zalroza.rema1000.service.request.FindJobsByLocationRequest;
import dk.zalroza.rema1000.service.request.JobSyncRequest;
import dk.zalroza.rema1000.service.request.OrderCreationRequest;
import dk.zalroza.rema1000.service.request.StartJobRequest;
import dk.zalroza.rema1000.service.request.SubmitRatingRequest;
import dk.zalroza.rema1000.service.request.UpdateDeliveryRequest;
import dk.zalroza.rema1000.service.request.UpdateJobRequest;
import dk.zalroza.rema1000.service.request.UseGiftCodeRequest;
import dk.zalroza.rema1000.service.response.DataResponse;
import dk.zalroza.rema1000.service.response.ListResponse;
import dk.zalroza.rema1000.service.response.PaginationResponse;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import language.LanguageCenter;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import services.SessionManager;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * The job control over {@link ApiService}. Each task's list is one {@link Repository} (orders,
 * available, accepted and by-location jobs); calls that change a job put the backend's answer into
 * the cached list, so observers see it without another fetch.
 */
public class ContactInfoRepositoryImpl implements ContactInfoRepository {

    /**
     * Prefix of the preference keys that mark a job's nudge as dismissed; resetRateNudging removes
     * every key that starts with it.
     */
    private static final String NUDGE_PREFIX = "rate_nudging";
    private static final String POS_DISCLAIMER = "pos_disclaimer";
    /**
     * verify polls at most VERIFY_ATTEMPTS times, VERIFY_INTERVAL_SECONDS apart. With ticks at 0,
     * 3, ... 57 seconds, the twentieth poll starts no earlier than 57 seconds after subscription.
     */
    private static final int VERIFY_ATTEMPTS = 20;
    private static final long VERIFY_INTERVAL_SECONDS = 3;

    private final ApiService api;
    private final SessionManager session;
    /**
     * One Repository per JobTask; repository() throws for any task missing from this map.
     */
    private final Map<JobTask, Repository> repositories;
    private final ApiCallTransformers transformers;
    private final LanguageCenter strings;
    private final SharedPreferences prefs;
    private final Context context;
    /**
     * Hot stream of items as the backend returned them after a sync. PublishSubject keeps no
     * history, so only subscribers present at emission see an item.
     */
    private final PublishSubject<Job.Item> itemChanges = PublishSubject.create();

    public ContactInfoRepositoryImpl(ApiService api, SessionManager session, Map<JobTask, Repository> repositories,
                                     ApiCallTransformers transformers, LanguageCenter strings, SharedPreferences prefs,
                                     Context context) {
        this.api = api;
        this.session = session;
        this.repositories = repositories;
        this.transformers = transformers;
        this.strings = strings;
        this.prefs = prefs;
        this.context = context;
    }

    /**
     * Throws IllegalArgumentException for a task with no entry, rather than letting a null
     * repository fail later in a chain.
     */
    private Repository repository(JobTask task) {
        Repository repository = repositories.get(task);
        if (repository == null) {
            throw new IllegalArgumentException("No repository for " + task);
        }
        return repository;
    }

    /**
     * Falls back to an empty JobList for the task when the state has no value yet or a value of
     * another type, so callers can search it without null checks.
     */
    private static JobList listOf(JobTask task, Repository.DataState<?> state) {
        Object value = state.getValue();
        return value instanceof JobList ? (JobList) value : new JobList(task);
    }

    /**
     * Reads the repository's current data without fetching. Null means nothing is loaded, and in
     * that case putCached and removeCached leave the cache alone.
     */
    @Nullable
    private JobList cached(JobTask task) {
        Object value = repository(task).getData().getValue();
        return value instanceof JobList ? (JobList) value : null;
    }

    /**
     * updateJob followed by set republishes the list, so observers of the task see the changed
     * job. When nothing is cached, the backend's answer is not stored.
     */
    private void putCached(JobTask task, Job job) {
        JobList list = cached(task);
        if (list != null) {
            list.updateJob(job);
            repository(task).set(list);
        }
    }

    /**
     * Calls set only when removeJob reports that the id was present, so removing an unknown id
     * emits nothing to observers.
     */
    private void removeCached(JobTask task, int jobId) {
        JobList list = cached(task);
        if (list != null && list.removeJob(jobId)) {
            repository(task).set(list);
        }
    }

    /**
     * Applies the shared default transformer to each Single request; the Completable overload
     * below does the same for calls without a body.
     */
    private <T> Single<T> call(Single<T> request) {
        return request.compose(transformers.<T>defaultSingleTransformer());
    }

    private Completable call(Completable request) {
        return request.compose(transformers.defaultCompletableTransformer());
    }

    /**
     * The session user's id, needed by the endpoints whose path is keyed by user.
     */
    private Single<Integer> userId() {
        return session.getUser().map(User::getId);
    }

    // ---- the lists ----

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Observable<Repository.DataState<JobList>> observeJobs(JobTask task) {
        // The repository is looked up eagerly, so an unknown task throws at call time rather than
        // on subscription.
        Repository repository = repository(task);
        // Screens render the states they get: they come on the main thread, whichever thread refreshed.
        Observable states = repository.observe().doOnSubscribe(d -> {
            // Only an EMPTY cache triggers a fetch on subscribe. Any other state is passed on as
            // it is, and refreshJobs forces a new fetch.
            if (repository.getData().getState() == Repository.State.EMPTY) {
                repository.refresh();
            }
        }).observeOn(AndroidSchedulers.mainThread());
        // The raw Observable is cast back to the typed state stream; the cast is unchecked because
        // Repository is used without type arguments.
        return (Observable<Repository.DataState<JobList>>) states;
    }

    @Override
    public Completable refreshJobs(JobTask task) {
        // Deferred, so the repository lookup and the refresh happen only when the Completable is
        // subscribed, and again on each resubscription.
        return Completable.defer(() -> repository(task).refresh().ignoreElement());
    }

    @Override
    public Completable refreshJobs() {
        return repository(JobTask.ACCEPTED_JOBS).refresh().ignoreElement();
    }

    @Override
    public Single<List<Job>> getJobs(JobTask task) {
        // An empty state, or one whose value is not a JobList, maps to an empty list through
        // listOf.
        return repository(task).get().map(state -> listOf(task, state).getJobs());
    }

    @Override
    public Single<PaginationResponse<Job>> fetchJobs(JobTask task, int page) {
        // For example, AVAILABLE_JOBS with page 2 requests the delivery_guy role, page 2.
        return call(api.getInactiveJobs(task == JobTask.ORDERS ? "user" : "delivery_guy", page));
    }

    @Override
    public Single<Job> getJob(JobTask task, int jobId) {
        // Deferred, so each subscription triggers its own refresh of the list rather than one made
        // when getJob was called.
        return Single.defer(() -> reloadJobs(task, jobId));
    }

    @Override
    public Observable<Job> observeJob(JobTask task, int jobId) {
        // Each state becomes at most one job. An error state ends the stream with its error, and a
        // state without the job emits nothing, so a job removed from the list stops emissions
        // without completing the stream.
        return observeJobs(task).flatMap(state -> {
            if (state.hasError()) {
                return Observable.error(state.getError());
            }
            Job job = state.getValue() != null ? state.getValue().findJob(jobId) : null;
            return job != null ? Observable.just(job) : Observable.<Job>empty();
        });
    }

    @Override
    public Single<Job> reloadJobs(JobTask task, int jobId) {
        // The job is looked up in the freshly returned state. A missing job becomes
        // JobNotInUpdateError, which also covers a state with no list value, since listOf then
        // yields an empty list.
        return repository(task).refresh().map(state -> {
            Job job = listOf(task, state).findJob(jobId);
            if (job == null) {
                throw new JobNotInUpdateError(task, jobId);
            }
            return job;
        });
    }

    // ---- rating nudges ----

    private static String nudgeKey(int jobId) {
        // Per-job preference key: job 42 gives rate_nudging-42.
        return String.format("%s-%s", NUDGE_PREFIX, jobId);
    }

    @Nullable
    private Job findUnrated(JobTask task, boolean asShopper) {
        // Only the cached list is read, so until the task's list has loaded there is no nudge.
        JobList list = cached(task);
        if (list == null) {
            return null;
        }
        // The first delivered job whose rater has not rated and whose nudge key is unset is
        // returned; list order decides between several.
        for (Job job : list.findJobsWithStatuses(Job.Status.DELIVERED)) {
            // The shopper's side is the delivery guy and the customer's side is the user; a job
            // with no such person is skipped.
            Job.User rater = asShopper ? job.getDeliveryGuy() : job.getUser();
            if (rater != null && !rater.hasRated() && !prefs.getBoolean(nudgeKey(job.getId()), false)) {
                return job;
            }
        }
        return null;
    }

    @Override
    public Job getCurrentJob() {
        return findUnrated(JobTask.ACCEPTED_JOBS, true);
    }

    @Override
    public Job getPendingRatingJob() {
        return findUnrated(JobTask.ORDERS, false);
    }

    @Override
    public void dismissNudge(int jobId) {
        // apply writes to disk asynchronously, but the in-memory preferences see the flag at once,
        // so findUnrated skips the job immediately.
        prefs.edit().putBoolean(nudgeKey(jobId), true).apply();
    }

    @Override
    public void resetRateNudging() {
        SharedPreferences.Editor editor = prefs.edit();
        // The removals are collected over all stored keys and committed in one apply; keys without
        // the prefix stay.
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(NUDGE_PREFIX)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    @Override
    public void resetPosDisclaimer() {
        // Removing the key makes readers see its default value again.
        prefs.edit().remove(POS_DISCLAIMER).apply();
    }

    @Override
    public Completable rate(int as, int jobId, int rating, String comment, List<RatingTag> tags) {
        // Only the tag ids are sent; an empty tags list sends an empty id list.
        List<Integer> tagIds = new ArrayList<>();
        for (RatingTag tag : tags) {
            tagIds.add(tag.getId());
        }
        // A successful rating also dismisses the job's nudge, so no further prompt is offered for
        // it even before the cached list shows it as rated.
        return call(api.submitRating(new SubmitRatingRequest(jobId, rating, comment, tagIds)))
                .doOnComplete(() -> dismissNudge(jobId));
    }

    @Override
    public Single<List<RatingTag>> fetchTags() {
        return call(api.getRatingTags()).map(ListResponse::getData);
    }

    // ---- customer: orders ----

    @Override
    public Single<OrderCreationInfo> createJob(long shoppingListRemoteId, int addressId) {
        // createJob and updateJob only fetch creation info, for a shopping list or a previous
        // order. The cached orders are not touched.
        return call(api.getOrderCreationInfo(OrderCreationRequest.withShoppingListId((int) shoppingListRemoteId, addressId)));
    }

    @Override
    public Single<OrderCreationInfo> updateJob(int reorderId, int addressId) {
        return call(api.getOrderCreationInfo(OrderCreationRequest.withReorderId(reorderId, addressId)));
    }

    @Override
    public Single<Job> createShoppingListOrder(CreateOrderRequest request) {
        // The new order is merged into the cached ORDERS list when that list is loaded.
        return call(api.createJob(request)).doOnSuccess(job -> putCached(JobTask.ORDERS, job));
    }

    @Override
    public Single<Job> createJobOrder(CreateOrderRequest request) {
        return call(api.createJobFromExisting(request)).doOnSuccess(job -> putCached(JobTask.ORDERS, job));
    }

    @Override
    public Single<Job> applyCoupon(int orderId, String code) {
        return call(api.useGiftCode(orderId, new UseGiftCodeRequest(code))).doOnSuccess(job -> putCached(JobTask.ORDERS, job));
    }

    @Override
    public Completable changeDeliveryTime(int jobId, LocalDate date, String from, String to) {
        // The window is sent as one hyphen-joined string: from 10:00 and to 12:00 give
        // 10:00-12:00.
        return call(api.extendDeliveryTime(jobId, new ExtendDeliveryTimeRequest(date, from + "-" + to)))
                .doOnSuccess(job -> putCached(JobTask.ORDERS, job))
                .ignoreElement();
    }

    @Override
    public Completable updateExternalDelivery(int orderId, LocalDate date, String from, String to) {
        // Sends the same extend-delivery-time request as changeDeliveryTime, with the order id as
        // the job id.
        return changeDeliveryTime(orderId, date, from, to);
    }

    @Override
    public Completable cancelOrder(Job order) {
        // The id removed from the cache comes from the backend's answer, not from the order passed
        // in.
        return call(api.cancelJob(order.getId()))
                .doOnSuccess(job -> removeCached(JobTask.ORDERS, job.getId()))
                .ignoreElement();
    }

    @Override
    public Single<JobDetails> loadDetails(int jobId) {
        // The user id is fetched first because the details endpoint is keyed by user; the data is
        // then unwrapped from the response.
        return userId().flatMap(id -> call(api.getUserJobDetails(id, jobId, null))).map(DataResponse::getData);
    }

    @Override
    public Observable<PaymentVerificationStatus> verify(int jobId) {
        // Each tick reloads the ORDERS list in turn, and concatMapSingle waits for each reload, so
        // polls never overlap. Repeated statuses are dropped, so observers see PENDING once and
        // then SUCCESS, which is emitted and completes the stream. If 20 polls pass without
        // SUCCESS, the stream completes after the last poll. A reload error, such as
        // JobNotInUpdateError for a missing order, ends it with that error.
        return Observable.interval(0, VERIFY_INTERVAL_SECONDS, TimeUnit.SECONDS)
                .take(VERIFY_ATTEMPTS)
                .concatMapSingle(tick -> reloadJobs(JobTask.ORDERS, jobId))
                .map(this::verificationOf)
                .distinctUntilChanged(PaymentVerificationStatus::getStatus)
                .takeUntil(status -> status.getStatus() == PaymentVerificationStatus.Status.SUCCESS);
    }

    private PaymentVerificationStatus verificationOf(Job order) {
        // Any status other than INACTIVE counts as placed. The PENDING status carries the
        // translated waiting text for display.
        if (order.getStatus() != Job.Status.INACTIVE) {
            return new PaymentVerificationStatus(PaymentVerificationStatus.Status.SUCCESS, null);
        }
        return new PaymentVerificationStatus(PaymentVerificationStatus.Status.PENDING,
                strings.getTextForKey("payment_verification_pending", "Vi venter på bekræftelse af din betaling ..."));
    }

    private Completable updateOrderDelivery(Job order, UpdateDeliveryRequest request) {
        Job.JobDelivery delivery = order.getJobDelivery();
        // An order without a delivery fails with JobNotInUpdateError, without calling the backend.
        if (delivery == null) {
            return Completable.error(new JobNotInUpdateError(JobTask.ORDERS, order.getId()));
        }
        // The update yields no job to merge, so the ORDERS list is refetched after it succeeds.
        return call(api.updateDelivery(order.getId(), delivery.getId(), request))
                .andThen(refreshJobs(JobTask.ORDERS));
    }

    @Override
    public Completable confirmDelivery(Job order) {
        // confirmDelivery and reportNotReceived differ only in which of the two request flags is
        // TRUE; the other flag stays null.
        return updateOrderDelivery(order, new UpdateDeliveryRequest(Boolean.TRUE, null));
    }

    @Override
    public Completable reportNotReceived(Job order) {
        return updateOrderDelivery(order, new UpdateDeliveryRequest(null, Boolean.TRUE));
    }

    // ---- shopper: jobs ----

    @Override
    public Single<Job> acceptJob(Job job) {
        // The accepted job moves between caches. It is added to ACCEPTED_JOBS and removed from the
        // available and by-location lists, each only where that list is loaded.
        return call(api.acceptJob(job.getId())).doOnSuccess(accepted -> {
            putCached(JobTask.ACCEPTED_JOBS, accepted);
            removeCached(JobTask.AVAILABLE_JOBS, accepted.getId());
            removeCached(JobTask.JOBS_BY_LOCATION, accepted.getId());
        });
    }

    @Override
    public Completable cancelJob(Job job) {
        // The reverse of acceptJob: the released job leaves ACCEPTED_JOBS and joins
        // AVAILABLE_JOBS, while the by-location list is not touched.
        return call(api.cancelDelivery(job.getId(), new CancelDeliveryRequest())).doOnSuccess(released -> {
            removeCached(JobTask.ACCEPTED_JOBS, released.getId());
            putCached(JobTask.AVAILABLE_JOBS, released);
        }).ignoreElement();
    }

    @Override
    public Completable startJob(int jobId) {
        return call(api.startJob(jobId)).doOnSuccess(job -> putCached(JobTask.ACCEPTED_JOBS, job)).ignoreElement();
    }

    @Override
    public Completable startBelbeTorJob(int jobId, int storeId) {
        // Like startJob, but starts the job in the scan-and-pay flow for the given store.
        return call(api.startJobWithParams(jobId, new StartJobRequest(StartJobRequest.FlowType.SCAN_AND_PAY, storeId)))
                .doOnSuccess(job -> putCached(JobTask.ACCEPTED_JOBS, job))
                .ignoreElement();
    }

    @Override
    public Single<List<Job>> getBelbeTorList() {
        // Reads the accepted list, which is empty when nothing is loaded, and keeps the jobs whose
        // status lies between ACCEPTED and STARTED as findJobsBetween decides.
        return repository(JobTask.ACCEPTED_JOBS).get()
                .map(state -> listOf(JobTask.ACCEPTED_JOBS, state).findJobsBetween(Job.Status.ACCEPTED, Job.Status.STARTED));
    }

    @Override
    public Completable completeShopping(Job job) {
        // Marks the job AT_CUSTOMER_ADDRESS on the user-keyed endpoint; the accepted list is
        // refetched only after that update succeeds.
        return userId()
                .flatMapCompletable(id -> call(api.updateUserJob(id, job.getId(), new UpdateJobRequest(UpdateJobRequest.Status.AT_CUSTOMER_ADDRESS))))
                .andThen(refreshJobs(JobTask.ACCEPTED_JOBS));
    }

    private Completable sync(JobSyncRequest request, int itemId) {
        // Merges the backend's job into the accepted cache, then emits each returned item with the
        // edited item's id to observeJobItems.
        return call(api.syncJob(request)).doOnSuccess(updated -> {
            putCached(JobTask.ACCEPTED_JOBS, updated);
            for (Job.Item changed : updated.getItems()) {
                if (changed.getId() == itemId) {
                    itemChanges.onNext(changed);
                }
            }
        }).ignoreElement();
    }

    @Override
    public Completable setItemBought(Job job, Job.Item item, boolean bought) {
        // Deferred, so the passed item is mutated only on subscription, just before the request is
        // built from it.
        return Completable.defer(() -> {
            item.setBought(bought);
            return sync(JobSyncRequest.stateChange(job, item), item.getId());
        });
    }

    @Override
    public Completable setItemScanned(Job job, Job.Item item, boolean scanned) {
        // Scanning is recorded through the bought flag: scanned true marks the item bought and
        // sends the same state-change request.
        return setItemBought(job, item, scanned);
    }

    @Override
    public Completable setItemSoldOut(Job job, Job.Item item, boolean soldOut) {
        return Completable.defer(() -> {
            // Same pattern, using the sold-out flag and a soldOut request.
            item.setSoldout(soldOut);
            return sync(JobSyncRequest.soldOut(job, item), item.getId());
        });
    }

    @Override
    public Completable replaceItem(Job job, Job.Item item, int replacementId) {
        return Completable.defer(() -> {
            item.setReplacementId(replacementId);
            return sync(JobSyncRequest.replacement(job, item), item.getId());
        });
    }

    @Override
    public Observable<Job.Item> observeJobItems(int jobId) {
        // Filters the shared item stream to one job; only items synced after subscribing arrive.
        return itemChanges.filter(item -> item.getJobId() == jobId);
    }

    @Override
    public Single<List<Job>> loadJobsNear(Job job) {
        return call(api.findJobsByLocation(new FindJobsByLocationRequest(job.getLatitude(), job.getLongitude()))).map(jobs -> {
            List<Job> near = new ArrayList<>(jobs);
            // The response is copied before the job is removed. remove uses Job.equals, so the job
            // is dropped only if the backend's copy equals the passed one.
            near.remove(job);
            return near;
        });
    }

    @Override
    public Completable confirmDelivery(int jobId, DeliveryType type, Uri photo) {
        return Completable.defer(() -> {
            // One timestamp, taken at subscription, fills both arrived_at and delivered_at.
            // DateTime.toString gives it in ISO format in the device's default zone.
            String now = DateTime.now().toString();
            // With no photo, the image part is null. An IOException from reading the photo is
            // thrown inside defer and becomes the Completable's error.
            return call(api.uploadDelivery(jobId,
                    MultipartBody.Part.createFormData("arrived_at", now),
                    MultipartBody.Part.createFormData("delivered_at", now),
                    MultipartBody.Part.createFormData("proof_type", type.getPartName()),
                    photo != null ? photoPart(photo) : null));
        }).andThen(refreshJobs(JobTask.ACCEPTED_JOBS));
    }

    private MultipartBody.Part photoPart(Uri photo) throws IOException {
        // Reads the whole content URI into memory in 8 KB chunks, and try-with-resources closes
        // the stream even on failure. A null stream from the resolver becomes an IOException.
        try (InputStream in = context.getContentResolver().openInputStream(photo)) {
            if (in == null) {
                throw new IOException("Cannot read " + photo);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The image is sent as delivery.jpg with type image/jpeg, whatever the source format.
            return MultipartBody.Part.createFormData("image", "delivery.jpg",
                    RequestBody.create(out.toByteArray(), MediaType.parse("image/jpeg")));
        }
    }

    @Override
    public Single<JobContactInfo> getContactInfo(Job job, int contactType) {
        // Built on subscription from local data, with no backend call, and job.canContactDeliverer
        // decides the result. An allowed contact gets an empty title and text; a refused one gets
        // the translated reasons.
        return Single.fromCallable(() -> job.canContactDeliverer()
                ? new JobContactInfo(true, "", "")
                : new JobContactInfo(false,
                        strings.getTextForKey("contact_not_allowed_title", "Kontakt er ikke mulig"),
                        strings.getTextForKey("contact_not_allowed_text", "I kan kun kontakte hinanden, mens ordren er i gang.")));
    }
}
