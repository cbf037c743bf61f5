/*
 * Unchecked exception that carries a job task and a job id, read back through its getters. It sets
 * no message or cause.
 */
package dk.zalroza.rema1000.model.job;

public class JobNotInUpdateError extends RuntimeException {
    private final JobTask mTask;
    private final int mJobId;

    public JobNotInUpdateError(JobTask task, int jobId) {
        this.mTask = task;
        this.mJobId = jobId;
    }

    public int getJobId() {
        return mJobId;
    }

    public JobTask getTask() {
        return mTask;
    }
}
