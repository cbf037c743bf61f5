package dk.zalroza.rema1000.service.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import dk.zalroza.rema1000.model.job.Job;

/**
 * Result of marking a job delivered. getJob is null if "job" is absent.
 */
public class MarkJobAsDeliveredResponse {
    @Expose
    @SerializedName("job")
    private Job job;

    public Job getJob() {
        return job;
    }

    public MarkJobAsDeliveredResponse() {
    }
}
