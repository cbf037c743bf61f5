package dk.zalroza.rema1000.model.account;

import serialization.AppComponent;
import serialization.JsonName;

import java.io.Serializable;

/**
 * Shopper totals, each read from the JSON key named in its annotation.
 */
public class Shopper implements Serializable {
    @AppComponent
    @JsonName("fee")
    private double earnedFee;

    @AppComponent
    @JsonName("jobs_count")
    private int jobsCompleted;

    /**
     * Kept as an int number of meters, so the ceiling is about 2.1 million km.
     */
    @AppComponent
    @JsonName("meters_driven")
    private int metersDriven;

    @AppComponent
    @JsonName("ratings")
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
