/*
 * Keeps only jobs with STARTED status, in their original order.
 */
package app.bratetix

import dk.zalroza.rema1000.model.job.Job

private object FilterStartedJobs : (List<Job>) -> List<Job> {
    override fun invoke(jobs: List<Job>): List<Job> =
        jobs.filter { job ->
            job.status == Job.Status.STARTED
        }
}
