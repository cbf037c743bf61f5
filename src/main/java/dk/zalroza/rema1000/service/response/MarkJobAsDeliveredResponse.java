package dk.zalroza.rema1000.service.response;

import M1.JsonField;
import M1.JsonName;

import dk.zalroza.rema1000.model.job.Job;

/**
 * Result of marking a job delivered. getJob is null if "job" is absent.
 */
public class MarkJobAsDeliveredResponse {
    @JsonField
    @JsonName("job")
    private Job job;

    public Job getJob() {
        return job;
    }

    public MarkJobAsDeliveredResponse() {
    }
}
