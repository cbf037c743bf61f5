/*
 * Holds order creation options read from JSON: whether immediate delivery is possible, default
 * steps for immediate and regular ordering, and the available dates. Because it is Serializable,
 * each JobDate in the list must be Serializable as well.
 */
package dk.zalroza.rema1000.model.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderCreationInfo implements Serializable {
    @Expose
    @SerializedName("can_deliver_immediately")
    private boolean canDeliverImmediately;
    @Expose
    @SerializedName("default_immediately_step")
    private int defaultImmediatelyStep;
    @Expose
    @SerializedName("default_step")
    private int defaultStep;
    @Expose
    @SerializedName("times")
    private List<JobDate> times;

    public int getDefaultImmediatelyStep() {
        return defaultImmediatelyStep;
    }

    public int getDefaultStep() {
        return defaultStep;
    }

    public List<JobDate> getTimes() {
        return times;
    }

    public boolean isCanDeliverImmediately() {
        return canDeliverImmediately;
    }
}
