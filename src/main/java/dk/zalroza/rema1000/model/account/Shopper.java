/*
 * Gson-mapped shopper totals: fee earned, jobs completed, meters driven and nested ratings, read
 * through plain getters.
 */
package dk.zalroza.rema1000.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Shopper implements Serializable {
    /**
     * Primitive fields stay zero when their JSON key is absent, while ratings stays null.
     */
    @Expose
    @SerializedName("fee")
    private double earnedFee;

    @Expose
    @SerializedName("jobs_count")
    private int jobsCompleted;

    @Expose
    @SerializedName("meters_driven")
    private int metersDriven;

    @Expose
    @SerializedName("ratings")
    private Ratings ratings;

    public double getEarnedFee() {
        return earnedFee;
    }

    public int getJobsCompleted() {
        return jobsCompleted;
    }

    public int getMetersDriven() {
        return metersDriven;
    }

    public Ratings getRatings() {
        return ratings;
    }
}
