/*
 * Declares reactive save and load of a job's payment record, looked up by job id.
 */
package app.dao;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import dk.zalroza.rema1000.model.job.JobPaymentInfo;

public abstract class PaymentInfoDao {

    public abstract Completable savePaymentInfo(final JobPaymentInfo paymentInfo);

    public abstract Maybe<JobPaymentInfo> loadPaymentInfo(int jobId);

}
