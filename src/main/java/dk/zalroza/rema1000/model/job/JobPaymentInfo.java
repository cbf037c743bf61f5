/*
 * Room entity that stores, keyed by job id, when payment for that job was completed.
 */
package dk.zalroza.rema1000.model.job;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Locale;

import org.joda.time.DateTime;

@Entity
public class JobPaymentInfo {

    @PrimaryKey
    private final int id;

    /**
     * Stays null until set when the object is built with the id-only constructor.
     */
    private DateTime paymentCompletedAt;

    public JobPaymentInfo(int id, DateTime paymentCompletedAt) {
        this.id = id;
        this.paymentCompletedAt = paymentCompletedAt;
    }

    @Ignore
    public JobPaymentInfo(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public DateTime getPaymentCompletedAt() {
        return paymentCompletedAt;
    }

    public void setPaymentCompletedAt(DateTime paymentCompletedAt) {
        this.paymentCompletedAt = paymentCompletedAt;
    }

    @NonNull
    @Override
    public String toString() {
        return String.format(Locale.ROOT, "JobPaymentInfo{id=%d, paymentCompletedAt=%s}", id, paymentCompletedAt);
    }
}
