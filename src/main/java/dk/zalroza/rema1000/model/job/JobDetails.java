/*
 * Carries one flag from JSON saying whether customer cancellation is available for a job. It stays
 * false when the key is absent.
 */
package dk.zalroza.rema1000.model.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JobDetails implements Serializable {
    @Expose
    @SerializedName("is_customer_cancellation_available")
    private boolean isCustomerCancellationAvailable;

    public boolean getIsCustomerCancellationAvailable() {
        return isCustomerCancellationAvailable;
    }
}
