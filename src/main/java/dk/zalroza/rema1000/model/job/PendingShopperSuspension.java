/*
 * Read from JSON: whether a shopper suspension is pending, and the length of the next one from the
 * next_suspension_duration key. Missing keys leave false and 0.
 */
package dk.zalroza.rema1000.model.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PendingShopperSuspension implements Serializable {
    @Expose
    @SerializedName("is_pending_suspension")
    private boolean isPendingSuspension;
    @Expose
    @SerializedName("next_suspension_duration")
    private int suspensionDuration;

    public boolean getIsPendingSuspension() {
        return isPendingSuspension;
    }

    public int getSuspensionDuration() {
        return suspensionDuration;
    }
}
