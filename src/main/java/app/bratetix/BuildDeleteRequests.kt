/*
 * Turns each job into one DELETE batch request for that job's basket, keeping the jobs' order.
 */
package app.bratetix

import dk.zalroza.rema1000.model.job.Job
import dk.zalroza.rema1000.service.request.BatchRequest

internal object BuildDeleteRequests : (List<Job>) -> List<BatchRequest.Request> {
    override fun invoke(jobs: List<Job>): List<BatchRequest.Request> =
        jobs.map { job ->
            BatchRequest.Request("DELETE", "/api/v3/jobs/${job.id}/baskets/${job.basketId}")
        }
}
