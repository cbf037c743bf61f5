/*
 * Payment steps for a job: marking it paid locally, getting a cash register token, creating a
 * provider payment link, reading scan wait times from remote config, and registering a scanned
 * receipt barcode. Local payment state lives in the DAO and runs on the io scheduler, while API
 * calls go through the shared call transformers. Creating a link recovers from an existing
 * customer payment by deleting the first active payment and creating a fresh one. Barcode
 * registration first validates the raw code with parseReceiptBarcode and fails before any API call
 * when it is invalid.
 */
package app.bratetix;

import io.reactivex.SingleSource;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

import android.text.TextUtils;

import api.ApiService;
import app.calls.ApiCallTransformers;
import app.config3.RemoteConfigSource;
import app.dao.PaymentInfoDao;
import app.payment.ScanWaitTimes;
import app.rx.schedulers.SchedulerProvider;
import app.util2.RxUtils;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.analytics.AnalyticsListener;
import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.data.control.PaymentControl;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobPaymentInfo;
import dk.zalroza.rema1000.model.job.ReceiptBarcode;
import dk.zalroza.rema1000.model.payment.ActivePayment;
import dk.zalroza.rema1000.model.payment.ActivePayments;
import dk.zalroza.rema1000.model.payment.PaymentVendor;
import dk.zalroza.rema1000.service.error.ApiError;
import dk.zalroza.rema1000.service.request.PaymentRequest;
import dk.zalroza.rema1000.service.response.CashRegisterTokenResponse;
import dk.zalroza.rema1000.service.response.DataResponse;
import dk.zalroza.rema1000.service.response.PaymentResponse;
import dk.zalroza.rema1000.service.response.RegisterReceiptBarcodeResponse;

import java.util.Collections;

import org.joda.time.DateTime;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class PaymentControlImpl implements PaymentControl {

	private final RemaConfig config;
	private final ApiService api;
	private final PaymentInfoDao paymentService;
	private final RemoteConfigSource remoteConfig;
	private final Repository repository;
	private final AnalyticsListener analytics;
	private final SchedulerProvider schedulerProvider;
	private final ApiCallTransformers threadProvider;

	public PaymentControlImpl(RemaConfig config, ApiService api, PaymentInfoDao paymentService, RemoteConfigSource remoteConfig, Repository repository, AnalyticsListener analytics, ApiCallTransformers threadProvider, SchedulerProvider schedulerProvider) {
		this.config = config;
		this.api = api;
		this.paymentService = paymentService;
		this.remoteConfig = remoteConfig;
		this.repository = repository;
		this.analytics = analytics;
		this.threadProvider = threadProvider;
		this.schedulerProvider = schedulerProvider;
	}

	/**
	 * Loads or creates the job's payment record, stamps the completion time and saves it. Only
	 * after the save completes does it set the job status, send analytics and refresh the
	 * repository, and downstream signals arrive on the main thread. A failed load or save skips
	 * all three side effects.
	 */
	@Override
	public Completable startPayment(final Job job) {
		return fetchJobPaymentInfo(job.getId())
				.doOnSubscribe(disposable -> logMarkingPaid(job, (Disposable) disposable))
				.doOnSuccess(paymentInfo -> setPaymentCompletedNow((JobPaymentInfo) paymentInfo))
				.doOnSuccess(paymentInfo -> logJobPaid((JobPaymentInfo) paymentInfo))
				.flatMapCompletable(paymentInfo -> recordPayment((JobPaymentInfo) paymentInfo))
				.doOnComplete(() -> markJobPaymentComplete(job))
				.doOnComplete(() -> trackPaymentCompleted())
				.doOnComplete(() -> repository.refresh())
				.observeOn(schedulerProvider.mainThread());
	}

	/**
	 * Fetches the cash register token for the job and emits only its token string; the success log
	 * leaves the value out.
	 */
	@Override
	public Single loadPaymentStatus(final int jobId) {
		return api.getCashRegisterToken(jobId)
				.doOnSubscribe(disposable -> logRetrievingToken(jobId, disposable))
				.compose(this.threadProvider.defaultSingleTransformer())
				.map(response -> response.getToken())
				.doOnSuccess(token -> logTokenRetrieved(token));
	}

	@Override
	public Single loadPaymentLink(final int jobId, final PaymentProvider provider) {
		// Null until the switch picks a provider; a provider matching neither case leaves it null,
		// and it is sent as is.
		PaymentRequest paymentRequest = null;

		switch (provider) {
			case WORLDLINE:
				// Worldline gets redirect and cancel addresses under the shop URL, so a shopUrl S
				// yields S/redirect and S/cancel, plus a one-element payment method list.
				paymentRequest = new PaymentRequest(provider.name, String.format("%s/redirect", config.shopUrl), String.format("%s/cancel", config.shopUrl), Collections.singletonList("mobilepay"));
				break;
			case MOBILEPAY:
				// MobilePay gets a single callback address built on the app's URL scheme.
				paymentRequest = new PaymentRequest(provider.name, String.format("%s://app.example/mobilepay_callback", config.appScheme));
				break;
		}

		// The lambda below needs an effectively final variable, and paymentRequest is reassigned
		// in the switch.
		final PaymentRequest paymentRequestFinal = paymentRequest;

		// Errors from creating the payment, after the transformer, go to retryWithExistingPayment.
		// A null URI from extractRedirectUri fails the Single, since RxJava 2 does not let map
		// return null.
		return api.createJobPayment(jobId, paymentRequest)
				.doOnSubscribe(disposable -> logStartingPayment(jobId, disposable))
				.compose(this.threadProvider.defaultSingleTransformer())
				.onErrorResumeNext(error -> retryWithExistingPayment(jobId, paymentRequestFinal, error))
				.map(paymentResponse -> extractRedirectUri((PaymentResponse) paymentResponse))
				.doOnSuccess(uri -> logPaymentUri((String) uri));
	}

	@Override
	public Single loadPaymentMethods() {
		// The three remote values are read when the Single is subscribed, not when this method is
		// called.
		return Single.fromCallable(() -> createScanWaitTimes());
	}

	@Override
	public Maybe observePayment(final int jobId, final String rawCode) {
		// An invalid code throws inside fromCallable, is logged, and ends the chain before any API
		// call. A valid one is registered, and the response's receipt is emitted through
		// RxUtils.maybeOf.
		return Single.fromCallable(() -> parseBarcode(rawCode))
				.doOnSuccess(receiptBarcode -> logRegisteringBarcode(receiptBarcode))
				.doOnError(error -> logInvalidBarcode(rawCode, error))
				.flatMap(barcode -> registerBarcode(jobId, barcode))
				.map(response_data -> ((DataResponse) response_data).getData())
				.doOnSuccess(data -> logBarcodeRegistered((RegisterReceiptBarcodeResponse.Data) data))
				.flatMapMaybe(data -> receiptOf((RegisterReceiptBarcodeResponse.Data) data));
	}

	/**
	 * Parses barcode and returns it if it's valid, or null if not
	 */
	public static ReceiptBarcode parseReceiptBarcode(String barcode) {
		// Only NumberFormatException is caught; a null barcode throws NullPointerException from
		// length().
		try {
			// Layout is one leading '0', three store digits, ten receipt digits and six sequence
			// digits; for example "0"+"123"+"0000000456"+"000007" gives store 123, receipt 456,
			// sequence 7.
			if (barcode.length() == 20 && barcode.charAt(0) == '0') {
				int storesNumber = Integer.parseInt(barcode.substring(1, 4));

				// "045" parses to 45 and is rejected, so the store field cannot start with zero; a
				// signed field such as "-12" also fails here.
				if (storesNumber < 100 || storesNumber > 999 ) {
					return null;
				}


				// Ten digits can exceed the int range, hence a long.
				long receiptNumber = Long.parseLong(barcode.substring(4, 14));

				if (receiptNumber <= 0) {
					return null;
				}

				// A sequence of "000000" parses to zero and is rejected below.
				int sequenceNumber = Integer.parseInt(barcode.substring(14, 20));

				if (sequenceNumber <= 0) {
					return null;
				}

				return new ReceiptBarcode(storesNumber, receiptNumber, sequenceNumber);
			}
		}
		catch (NumberFormatException e) {
			// Any non-digit character lands here, and the method then returns null.
			Timber.e(e, "Barcode input was invalid (%s)", barcode);
		}

		return null;
	}

	/**
	 * Fetches payment info for a job, or creates a new one
	 */
	private Single fetchJobPaymentInfo(int id) {
		// The DAO read runs on io and is observed on main. When it emits nothing, a fresh
		// JobPaymentInfo for the id takes its place, so the result is always a Single.
		return paymentService.loadPaymentInfo(id)
				.subscribeOn(schedulerProvider.io())
				.observeOn(schedulerProvider.mainThread())
				.switchIfEmpty(Single.just(new JobPaymentInfo(id)));
	}

	private static void logMarkingPaid(Job job, Disposable disposable) {
		Timber.d("Marking job as paid (%s)...", job);
	}

	private static void setPaymentCompletedNow(JobPaymentInfo paymentInfo) {
		// The record is changed in place before saving, so the saved record carries this time.
		paymentInfo.setPaymentCompletedAt(DateTime.now());
	}

	private static void logJobPaid(JobPaymentInfo paymentInfo) {
		Timber.d("Job marked as paid: %s", paymentInfo);
	}

	/**
	 * Saves on the io scheduler; startPayment's completion steps wait for this save.
	 */
	private Completable recordPayment(JobPaymentInfo paymentInfo) {
		return paymentService.savePaymentInfo(paymentInfo)
				.subscribeOn(schedulerProvider.io());
	}

	private static void markJobPaymentComplete(Job job) {
		// Changes the caller's Job object; nothing here persists the new status.
		job.setStatus(Job.Status.PAYMENT_COMPLETE);
	}

	private static void logRetrievingToken(int jobId, Disposable disposable) {
		Timber.d("Retrieving cash register token for job id: %d...", jobId);
	}

	private static void logTokenRetrieved(String token) {
		Timber.d("Cash register token retrieved");
	}

	private static void logStartingPayment(int jobId, Disposable disposable) {
		Timber.d("Starting payment for job id: %d...", jobId);
	}

	private static void logPaymentUri(String uri) {
		Timber.d("Successfully initiated payment at URI: %s", uri);
	}

	private static void logRegisteringBarcode(ReceiptBarcode barcode) {
		Timber.d("Registering barcode: %s", barcode);
	}

	private static void logInvalidBarcode(String barcode, Throwable ignored) {
		Timber.e(ignored, "Invalid barcode: %s", barcode);
	}

	private static void markAsRetry(ApiCallTransformers.RequestOptions requestOptions) {
		// Only turns on logging in the options for the barcode registration request.
		requestOptions.loggingEnabled = true;
	}

	private static void logBarcodeRegistered(RegisterReceiptBarcodeResponse.Data data) {
		Timber.d("Barcode registered successfully. Receipt: %s", data.getReceipt());
	}

	private ReceiptBarcode parseBarcode(String rawCode) {
		return parseBarcodeOrThrow(rawCode);
	}

	private SingleSource registerBarcode(int jobId, ReceiptBarcode barcode) {
		// Uses configured options instead of the default transformer so that markAsRetry can
		// adjust them.
		return api.registerReceiptBarcode(jobId, barcode).compose(threadProvider.configuredSingleTransformer(requestOptions -> markAsRetry(requestOptions)));
	}

	private static MaybeSource receiptOf(RegisterReceiptBarcodeResponse.Data data) {
		return RxUtils.maybeOf(data.getReceipt());
	}

	private ReceiptBarcode parseBarcodeOrThrow(String barcode) {
		// A null from the parser becomes InvalidReceiptBarcodeError, which fromCallable in
		// observePayment delivers as an error.
		ReceiptBarcode parsedCode = parseReceiptBarcode(barcode);

		if (parsedCode == null) {
			throw new InvalidReceiptBarcodeError(barcode);
		}

		return parsedCode;
	}

	/**
	 * Extracts the redirect URI, falling back to the vendor URL
	 */
	private static String extractRedirectUri(PaymentResponse paymentResponse) {
		// A vendor redirect URI wins over the vendor URL. TextUtils.isEmpty treats null and ""
		// alike, so an empty redirect URI falls through to the URL, and null is returned when both
		// are empty.
		PaymentVendor paymentVendor = paymentResponse.getMeta().getVendor();
		String redirectUri = paymentVendor.getRedirectUri();
		String mobileUri = paymentVendor.getUrl();

		if (!TextUtils.isEmpty(redirectUri)) {
			return redirectUri;
		}

		else if (!TextUtils.isEmpty(mobileUri)) {
			return mobileUri;
		}

		return null;
	}

	private ScanWaitTimes createScanWaitTimes() {
		// Arguments follow the order minimum wait, forced-scan wait, then scan-and-pay wait, read
		// anew on each call.
		return new ScanWaitTimes(
				remoteConfig.getInt("payment_scan_receipt_minimum_wait_time"),
				remoteConfig.getInt("payment_force_scan_receipt_wait_time"),
				remoteConfig.getInt("payment_scanandpay_receipt_wait_time"));
	}

	private SingleSource retryWithExistingPayment(final int jobId, final PaymentRequest paymentRequest, Throwable error) {
		// Only an ApiError of type CustomerPaymentAlreadyExists is recovered; any other error is
		// passed on unchanged.
		if (error instanceof ApiError && ((ApiError) error).isErrorType("CustomerPaymentAlreadyExists")) {
			Timber.d("Payment already exists, getting payments...");
			// Fetches the active payments, deletes the first, then repeats the original create
			// request.
			return api.getActivePayments(jobId)
					.map(payment -> firstActivePayment(payment))
					.doOnSuccess(payment -> logDeletingPayment(payment))
					.flatMapCompletable(payment -> deleteActivePayment(jobId, payment))
					.doOnComplete(() -> logRestartingPayment())
					.andThen(api.createJobPayment(jobId, paymentRequest));
		}

		return Single.error(error);
	}

	private static ActivePayment firstActivePayment(ActivePayments activePayments) {
		// An empty payment list makes get(0) throw, and map turns that into an error on the chain.
		return activePayments.getPayments().get(0);
	}

	private static void logDeletingPayment(ActivePayment payment) {
		Timber.d("Found active payment, id: %d, deleting...", payment.getPaymentId());
	}

	private CompletableSource deleteActivePayment(int jobId, ActivePayment activePayment) {
		// Deletes by the payment's own id under the job.
		return api.deleteJobPayment(jobId, activePayment.getPaymentId());
	}

	private static void logRestartingPayment() {
		Timber.d("Restarting payment...");
	}

	private void trackPaymentCompleted() {
		// Sends a COMPLETE event with the PAYMENT_JOB subject.
		analytics.onEvent(Analytics.startEventWithSubject(Analytics.Action.COMPLETE, Analytics.Subject.PAYMENT_JOB));
	}
}
